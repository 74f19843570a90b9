/*
 * Starts MainActivity with ACTION_SEND intents that carry PNGs written to the cache directory, and
 * checks through PickPhotoTest.assertOpened that the editor shows the shared image.
 */
package com.pellania.portraitmode;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {
    @Test
    public void anImageSharedToTheAppOpensInTheEditor() throws Exception {
        Bitmap photo = Robo.portrait(300, 200);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared/party.png");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Robo.writePng(photo, file)));
        // What the framework does to a share on its way to the receiving app.
        send.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());

        // The intent becomes the activity's starting intent, and setup takes it through create,
        // start and resume before the check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();

        PickPhotoTest.assertOpened(activity, photo);
        Robo.snapshot(activity, "shared");
    }

    @Test
    public void ofTwoImagesSharedTogetherTheFirstOpens() throws Exception {
        Bitmap first = Robo.portrait(300, 200);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared");
        // newRawUri takes a null label; the second item is added afterwards, so the first stays at
        // index 0 and is the one expected to open.
        ClipData both = ClipData.newRawUri(null, Uri.fromFile(Robo.writePng(first, new File(dir, "first.png"))));
        both.addItem(new ClipData.Item(Uri.fromFile(Robo.writePng(Robo.portrait(200, 300), new File(dir, "second.png")))));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
        // Here only the ClipData carries the images, with no EXTRA_STREAM, unlike the first test.
        send.setClipData(both);

        PickPhotoTest.assertOpened(Robolectric.buildActivity(MainActivity.class, send).setup().get(), first);
    }
}
