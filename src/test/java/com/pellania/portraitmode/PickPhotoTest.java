/*
 * Opens a photo from the gallery and checks that the editor shows it. pick() writes a test bitmap
 * as a PNG file, waits for the picker screen, presses the gallery button and returns the file's
 * Uri as the gallery result. assertOpened() then waits until the copy and the decoding, which run
 * off the main thread, have finished. It compares the copy and the rendered output to the source
 * bitmap pixel for pixel. The test grants the permission, picks one photo, then opens the picker
 * from the drawer and picks a second one over it.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;


import com.google.android.material.navigation.NavigationView;
import com.pellania.portraitmode.ui.fragments.ImagePickerFragment;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import app.imaging.EditorViewModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoTest {
    /**
     * The runtime permission the pick flow requests; PermissionRefusedTest uses it to check the
     * request and build its reply.
     */
    static final String READ = Manifest.permission.READ_MEDIA_IMAGES;

    /** The editor in state 1 showing the picked photo, copied into currProj, the please-wait overlay gone. */
    static void assertOpened(MainActivity activity, Bitmap photo) {
        // The app is expected to keep its own copy of the picked photo under files/currProj, so
        // the result does not depend on the gallery file staying around.
        File copy = new File(new File(activity.getFilesDir(), "currProj"), "photo.png");
        // All four conditions must hold together, because the copy, the cached image, the
        // selection value 1 and the hidden overlay are set at different moments by background
        // work.
        Robo.waitFor("the photo in the editor", () -> Robo.screen(activity) instanceof MainFragment
                && EditorViewModel.cachedImage != null && copy.getPath().equals(EditorViewModel.cachedImage.path)
                && Integer.valueOf(1).equals(((MainFragment) Robo.screen(activity)).vm.selection.getValue())
                && activity.findViewById(R.id.please_wait_screen).getVisibility() == View.GONE);
        // PNG is lossless, so an exact sameAs comparison is valid after the write and the read
        // back.
        assertTrue(BitmapFactory.decodeFile(copy.getPath()).sameAs(photo));
        assertTrue(BlurBackgroundTest.output(activity).sameAs(photo));
        assertEquals(View.VISIBLE, activity.findViewById(0x7f0a0240).getVisibility());
    }

    /** The app's process starts afresh; the factory that makes AndroidViewModels caches the first test's Application. */
    @Test
    public void pickFromTheGalleryOpensThePhotoInThePreviewState() throws Exception {
        MainActivity activity = Robo.start().get();
        Bitmap photo = Robo.portrait(240, 320);
        activity.findViewById(R.id.but_pick_a_photo).performClick();
        // Granting in the shadow application as well means later permission checks report granted,
        // not only this one reply.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        PermissionRefusedTest.answer(activity, PackageManager.PERMISSION_GRANTED);
        pick(activity, photo, "beach");
        Robo.snapshot(activity, "picked");

        // A second photo, opened from the drawer while the first is in the editor, replaces it.
        Bitmap second = Robo.portrait(360, 270);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.imagePickerFragment, 0);
        pick(activity, second, "street");
    }

    /** Picks the photo from the gallery in the picker, and waits until the editor shows it. */
    static void pick(MainActivity activity, Bitmap photo, String name) throws Exception {
        // The file goes under a gallery subfolder of the cache dir; the Uri is a file Uri, as the
        // gallery result would carry one.
        Uri uri = Uri.fromFile(Robo.writePng(photo, new File(activity.getCacheDir(), "gallery/" + name + ".png")));
        ShadowActivity shadow = shadowOf(activity);
        // Needed for the second pick, where the drawer navigation is only applied after the looper
        // runs.
        Robo.waitFor("the picker", () -> Robo.screen(activity) instanceof ImagePickerFragment);
        activity.findViewById(R.id.but_gallery).performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Delivers the picked Uri as the gallery's OK result, with the photo's Uri as the intent
        // data.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));

        assertOpened(activity, photo);
    }
}
