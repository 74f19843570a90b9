package com.pellania.portraitmode;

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

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();

        PickPhotoTest.assertOpened(activity, photo);
        Robo.snapshot(activity, "shared");
    }
}
