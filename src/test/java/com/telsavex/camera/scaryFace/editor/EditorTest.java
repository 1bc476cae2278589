/*
 * Robolectric tests that start the app through its manifest launcher and check the sticker panel,
 * its tabs, grid, markers, sticker dialog and back button, the grid gaps, two storage folder
 * helpers and the Snackbar message. Sticker images load on Picasso's background threads, so tests
 * poll with idleUntil, or waitForGrid for the visible cells, before reading drawables. Expected
 * images are decoded from the assets with asset(), where grid position p maps to file number p +
 * 1, and are compared pixel by pixel with sameAs. launch and waitForGrid are also used by Start.
 */
package com.telsavex.camera.scaryFace.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavex.camera.scaryFace.editor.DCIM.Album;
import com.telsavex.camera.scaryFace.editor.DCIM.Album_Storage;
import com.telsavex.camera.scaryFace.editor.Ui.FilePath;
import com.telsavex.camera.scaryFace.editor.sticker_item.load_stickers_View;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * CATEGORIES, TABS and MARKERS are parallel arrays: tab i should show the asset folder
     * CATEGORIES[i] and make only MARKERS[i] visible.
     */
    private static final String[] CATEGORIES = {"telsavex_face", "telsavex_blood", "telsavex_eyes", "telsavex_scary"};
    private static final int[] TABS = {R.id.sticker1, R.id.sticker2, R.id.sticker3, R.id.sticker4};
    private static final int[] MARKERS = {R.id.sticker1_pressed, R.id.sticker2_pressed, R.id.sticker3_pressed, R.id.sticker4_pressed};

    @Test
    public void startShowsPanelWithFirstCategory() throws Exception {
        Editor_Activity activity = (Editor_Activity) launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.editor_container) instanceof load_stickers_View);
        for (int tab : TABS) {
            assertTrue(activity.findViewById(tab).isShown());
        }
        assertTrue(activity.findViewById(R.id.backto_edit).isShown());
        RecyclerView grid = activity.findViewById(R.id.sticker_itmes_view);
        // The fixed counts pin the sizes of the first two folders;
        // everyCategoryMatchesItsFolderAndEveryStickerOpens checks every tab against the folder
        // listing instead.
        assertEquals(71, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertOnlyMarker(activity, 0);
        // Cells have no drawable until Picasso delivers, so the comparison waits for the visible
        // cells to fill.
        waitForGrid(activity);
        assertCellsShow(grid, CATEGORIES[0]);
    }

    @Test
    public void tabShowsItsCategory() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.sticker2).performClick();
        RecyclerView grid = activity.findViewById(R.id.sticker_itmes_view);
        assertEquals(72, grid.getAdapter().getItemCount());
        waitForGrid(activity);
        assertCellsShow(grid, CATEGORIES[1]);
    }

    @Test
    public void eachTabShowsOnlyItsMarker() throws Exception {
        Activity activity = launch();
        // Clicking from each tab to each tab covers all 16 transitions, including clicking the tab
        // that is already selected.
        for (int from : TABS) {
            for (int tab = 0; tab < TABS.length; tab++) {
                activity.findViewById(from).performClick();
                activity.findViewById(TABS[tab]).performClick();
                assertOnlyMarker(activity, tab);
            }
        }
    }

    @Test
    public void everyCategoryMatchesItsFolderAndEveryStickerOpens() throws Exception {
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.sticker_itmes_view);
        for (int tab = 0; tab < TABS.length; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
            assertEquals(activity.getAssets().list("sd_stickers/" + CATEGORIES[tab]).length, adapter.getItemCount());
            List<ImageView> cells = new ArrayList<>();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // Fresh holders that are bound but not attached let every position load, not only
                // the cells that fit on screen; view type 0 is passed for every position.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
                adapter.bindViewHolder(holder, position);
                cells.add((ImageView) holder.itemView);
            }
            // Every cell must receive a drawable, so an asset that fails to load makes idleUntil
            // time out.
            idleUntil(() -> cells.stream().allMatch(cell -> cell.getDrawable() != null));
        }
    }

    /** Taps a cell past the first in each category, whose own sticker must reach the dialog. */
    @Test
    public void tappedStickerOpensInDialog() throws Exception {
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.sticker_itmes_view);
        for (int tab = 0; tab < TABS.length; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            waitForGrid(activity);
            Dialog before = ShadowDialog.getLatestDialog();
            // Out of the memory cache, the load outlives the tap and must survive a collection.
            Picasso.with(activity).invalidate("file:///android_asset/sd_stickers/" + CATEGORIES[tab] + "/" + CATEGORIES[tab] + "5.png");
            // Position 4 is file number 5 under the position + 1 rule, matching the entry
            // invalidated above and the asset compared below.
            grid.findViewHolderForAdapterPosition(4).itemView.performClick();
            System.gc();
            // Comparing with the dialog from before the tap keeps an earlier tab's dialog from
            // passing as this tab's.
            idleUntil(() -> ShadowDialog.getLatestDialog() != before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ImageView shown = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(bitmapOf(shown).sameAs(asset(CATEGORIES[tab], 5)));
            dialog.dismiss();
        }
    }

    @Test
    public void backClosesPanel() throws Exception {
        Editor_Activity activity = (Editor_Activity) launch();
        activity.findViewById(R.id.backto_edit).performClick();
        // The remove is committed asynchronously, so the looper must run before the container can
        // be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.editor_container));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.editor_container)).getChildCount());
    }

    @Test
    public void gridCellsHaveGapOnAllSides() throws Exception {
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.sticker_itmes_view);
        RecyclerView.LayoutManager layout = grid.getLayoutManager();
        // The first child is enough, since the checks expect the same gap on all four sides of
        // every cell.
        View cell = grid.getChildAt(0);
        int gap = activity.getResources().getDimensionPixelSize(R.dimen._2sdp);
        // A zero gap would make the four equalities hold even without any decoration.
        assertTrue(gap > 0);
        assertEquals(gap, layout.getLeftDecorationWidth(cell));
        assertEquals(gap, layout.getTopDecorationHeight(cell));
        assertEquals(gap, layout.getRightDecorationWidth(cell));
        assertEquals(gap, layout.getBottomDecorationHeight(cell));
    }

    @Test
    public void albumFolderIsUnderPublicPicturesAndNotMade() {
        Album_Storage storage = new Album();
        File album = storage.getAlbumStorageDir("Scary");
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Scary"), album);
        // The folder is expected to be only a path under the public Pictures directory, not
        // created by the call.
        assertFalse(album.exists());
    }

    @Test
    public void appFolderIsMadeAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // The folder must be absent first so that the test proves getFilePath creates it; the
        // second call below shows an existing folder is reused with the same path.
        assertFalse(folder.exists());
        String path = FilePath.getFilePath(context);
        assertEquals(folder.getAbsolutePath(), path);
        assertTrue(folder.isDirectory());
        assertEquals(path, FilePath.getFilePath(context));
    }

    /** The Snackbar still shows after a short one would have gone. */
    @Test
    public void messageShowsInLongSnackbar() throws Exception {
        Activity activity = launch();
        FilePath.ShowSnackBar("Saved", activity);
        // 2500 ms is past the 1500 ms of a short Snackbar but within the 2750 ms of a long one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Saved", message.getText().toString());
        assertTrue(message.isShown());
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; if there is none it is null and the
        // next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so the panel's
        // transaction has already run.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper, letting Picasso's threads work, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each with 50 ms of looper time and 10 ms of real sleep, are allowed:
        // about 20 s of simulated time and at least 4 s of wall time before failing.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            // Idling the looper only advances the simulated clock, so a real sleep gives the
            // loading threads time to work.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits until every cell the grid shows holds its sticker. */
    static void waitForGrid(Activity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.sticker_itmes_view);
        idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i)).getDrawable() == null) return false;
            }
            // An empty grid is not counted as loaded.
            return grid.getChildCount() > 0;
        });
    }

    private static void assertOnlyMarker(Activity activity, int tab) {
        for (int i = 0; i < MARKERS.length; i++) {
            assertEquals(i == tab ? View.VISIBLE : View.GONE, activity.findViewById(MARKERS[i]).getVisibility());
        }
    }

    /** Each cell the grid shows holds the sticker of its own position in the category. */
    private static void assertCellsShow(RecyclerView grid, String category) throws Exception {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // File numbers start at 1, so position 0 is compared with category1.png.
            Bitmap expected = asset(category, grid.getChildAdapterPosition(cell) + 1);
            assertTrue(category + " cell " + i, bitmapOf((ImageView) cell).sameAs(expected));
        }
    }

    private static Bitmap bitmapOf(ImageView view) {
        // The cast throws ClassCastException if the cell's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap asset(String category, int number) throws Exception {
        String path = "sd_stickers/" + category + "/" + category + number + ".png";
        // The asset stream is closed once decoding ends, even if decoding throws.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
