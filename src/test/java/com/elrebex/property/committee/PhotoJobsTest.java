/*
 * Drives the suggestion-box form and the photo-taking fragment through Robolectric. It feeds
 * gallery and camera results back to the screen, then checks the photo grid, the previews and what
 * reaches the server. Every grid check goes through grid, which runs pending main-looper work and
 * lays the RecyclerView out, because only a laid-out RecyclerView has child views for getChildAt.
 * pick answers the gallery request the form has already started, so it must follow the tap that
 * opens the gallery. The server's stored objects show which picked files were uploaded when the
 * form was sent.
 */
package com.elrebex.property.committee;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrebex.property.committee.ui.activity.SuggestionBoxActivity;
import com.rentalio.loadingview.photoselect.FilePictureLookActivity;
import com.rentalio.loadingview.photoselect.PhotoTakeFragement;
import com.rentalio.loadingview.photoslook.PictureLookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking images for a form and their upload before the form is sent (the opinion box); taking photos. */
public class PhotoJobsTest extends SettingsSteps {

    /**
     * Idles the main looper for 100 ms so pending adapter updates land, measures at exactly 1080
     * wide and at most 1920 high, and lays out at the measured height. It is called again before
     * each use because every add or delete changes the children.
     */
    private static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_photos_select);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    /** Picks these files in the system's gallery the form opened. */
    private static void pick(Activity form, File... files) {
        Intent gallery = started(form, Intent.ACTION_GET_CONTENT);
        assertEquals("image/*", gallery.getType());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Hands the picks back as a RESULT_OK answer to that same request.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, data);
    }

    /**
     * Three picks give four grid items: three pictures and the add tile. Deleting a leaves b, c
     * and the tile, so child 1 is c and child 2 is the tile. Previewing c shows [b, c] at "2/2",
     * picking c again keeps three items, and sending uploads only b and c, giving two URLs and two
     * stored objects.
     */
    @Test
    public void pickedImagesAreShownPreviewedDeletedAndUploadedWithTheForm() throws Exception {
        loginAs("COMMITTEE_OWNER");
        SuggestionBoxActivity box = open(SuggestionBoxActivity.class);
        assertEquals(View.VISIBLE, box.findViewById(R.id.rl_add_photo).getVisibility());

        // the first tap asks for the camera and storage permissions
        tap(box, R.id.rl_add_photo);
        ShadowActivity.PermissionsRequest asked = shadowOf(box).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        // Removes the dialog intent from the started-activity queue, so the next intent read comes
        // from the second tap.
        shadowOf(box).getNextStartedActivity();   // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);

        tap(box, R.id.rl_add_photo);
        File dir = box.getExternalCacheDir();
        File a = writeImage(new File(dir, "a.jpg"), "picture a");
        File b = writeImage(new File(dir, "b.jpg"), "picture b");
        File c = writeImage(new File(dir, "c.jpg"), "picture c");
        pick(box, a, b, c);
        // Waits until the adapter holds all three pictures plus the add tile.
        waitFor("the grid", () -> grid(box).getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, box.findViewById(R.id.rv_photos_select).getVisibility());
        // Once pictures exist, the grid takes the add button's place.
        assertEquals(View.GONE, box.findViewById(R.id.rl_add_photo).getVisibility());

        // delete the first, preview the second of the rest
        grid(box).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Lets the deletion's update run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid(box).getAdapter().getItemCount());
        grid(box).getChildAt(1).performClick();
        Intent look = shadowOf(box).getNextStartedActivity();
        assertEquals(PictureLookActivity.class.getName(), look.getComponent().getClassName());
        // The preview gets every picture left, in grid order, not just the tapped one.
        List<String> shown = look.getStringArrayListExtra("images");
        assertEquals(Arrays.asList(Uri.fromFile(b).toString(), Uri.fromFile(c).toString()), shown);
        PictureLookActivity preview = open(PictureLookActivity.class, look);
        // The tapped picture is the second of two.
        assertEquals("2/2", text(preview, R.id.hint));

        // the add tile opens the gallery again; a picked file already chosen is not added twice
        grid(box).getChildAt(2).performClick();
        pick(box, c);
        waitFor("the picker's answer", () -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // c is already in the grid, so the count stays at three.
        assertEquals(3, grid(box).getAdapter().getItemCount());

        // the form uploads both pictures, then sends their addresses
        type(box, R.id.et_title, "单元门禁失灵");
        type(box, R.id.et_content, "三号楼二单元门禁刷卡无反应");
        tap(box, R.id.rl_right_btn);
        answerDialog("提交成功", "确定");
        assertTrue(box.isFinishing());
        Map<String, Object> opinion = server.first("opinions", "opinionTitle", "单元门禁失灵");
        // The stored imageUrls joins the uploaded addresses with commas.
        List<String> urls = Arrays.asList(String.valueOf(opinion.get("imageUrls")).split(","));
        assertEquals(2, urls.size());
        for (String url : urls) {
            // Each address must sit under the server's /committee/ path, and the object stored at
            // that path must hold bytes.
            assertTrue(String.valueOf(url), String.valueOf(url).startsWith(server.url() + "/committee/"));
            assertTrue(server.objects.get(Uri.parse(String.valueOf(url)).getPath()).length > 0);
        }
        // Two objects in all: a was deleted before sending, so it was never uploaded.
        assertEquals(2, server.objects.size());
    }

    /**
     * The form is sent with a title and content but no picture, and it is refused with a toast. A
     * cancelled gallery leaves the add button showing and uploads nothing.
     */
    @Test
    public void formRefusesWithoutPicturesAndTheGalleryCanBeCancelled() throws Exception {
        loginAs("COMMITTEE_OWNER");
        // Granting both permissions up front makes the first tap on the add button go straight to
        // the gallery rather than to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SuggestionBoxActivity box = open(SuggestionBoxActivity.class);
        type(box, R.id.et_title, "标题");
        type(box, R.id.et_content, "内容");
        tap(box, R.id.rl_right_btn);
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());

        tap(box, R.id.rl_add_photo);
        Intent gallery = started(box, Intent.ACTION_GET_CONTENT);
        // RESULT_CANCELED with no data intent, as when the user backs out of the gallery.
        shadowOf(box).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, box.findViewById(R.id.rl_add_photo).getVisibility());
        assertTrue(server.objects.isEmpty());
    }

    /**
     * The fragment is hosted in a bare Activity, the camera is played by writing a JPEG to the
     * requested output, and the resulting photo is previewed.
     */
    @Test
    public void takeAPhotoWithTheCameraAndViewIt() throws Exception {
        // no screen hosts the fragment: a plain activity does, as a caller would
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers MediaScanner as the provider for the MediaStore authority, so the fragment's
        // calls to that authority reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        host.getFragmentManager().beginTransaction()
                .add(android.R.id.content, PhotoTakeFragement.newInstance("", "拍摄照片", 3)).commitNow();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_add_photo).getVisibility());

        tap(host, R.id.rl_add_photo);
        Intent camera = started(host, MediaStore.ACTION_IMAGE_CAPTURE);
        // The fragment chooses the output file and passes it in EXTRA_OUTPUT. The test plays the
        // camera by writing a 40×30 JPEG at quality 90 to that path.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The answer carries no data, so the picture can only come from the file written at the
        // output path.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("the photo", () -> grid(host).getAdapter().getItemCount() == 2);   // the photo and the add tile
        assertEquals(View.GONE, host.findViewById(R.id.rl_add_photo).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rv_photos_select).getVisibility());

        // Child 0 is the photo. Its preview opens in FilePictureLookActivity, which shows it as
        // "1/1".
        grid(host).getChildAt(0).performClick();
        Intent look = shadowOf(host).getNextStartedActivity();
        assertEquals(FilePictureLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("1/1", text(open(FilePictureLookActivity.class, look), R.id.hint));
    }
}
