/*
 * Fragment that shows four categories of bundled sticker images in a three-column grid and hands a
 * tapped sticker's bitmap to the hosting editor activity. Each category tab rebuilds a list of
 * asset file names from a name prefix and a count, then installs a fresh adapter for that
 * category, so the grid holds one category at a time. The adapters load thumbnails from app assets
 * with Picasso, and a tap loads the full asset as a Bitmap and passes it to
 * Editor_Activity.openDialogueStickers. Four "pressed" overlays mark the selected tab: each tab
 * click shows its own overlay and hides the other three. The host activity must be an
 * Editor_Activity, because taps and the back button cast to it.
 */
package com.telsavex.camera.scaryFace.editor.sticker_item;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsavex.camera.scaryFace.editor.Editor_Activity;
import com.telsavex.camera.scaryFace.editor.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class load_stickers_View extends Fragment {

    /**
     * Asset names are built as name + index + format. For example, category 1 gives
     * "telsavex_face1.png" through "telsavex_face71.png". Each count must match the number of
     * files in that category's asset folder.
     */
    String format = ".png";
    String sticker_name_1 = "telsavex_face";
    int number_stickers_1 = 71;
    String sticker_name_2 = "telsavex_blood";
    int number_stickers_2 = 72;
    String sticker_name_3 = "telsavex_eyes";
    int number_stickers_3 = 19;
    String sticker_name_4 = "telsavex_scary";
    int number_stickers_4 = 29;
    /**
     * Highlight overlays, one per tab; at most one is meant to be visible after any tab click.
     */
    ImageView sticker1_pressed, sticker2_pressed, sticker3_pressed, sticker4_pressed;
    /**
     * The shared grid; every category swaps its own adapter into this one view.
     */
    RecyclerView sticker_items_view;
    ImageView sticker1, sticker2, sticker3, sticker4, backto_edit;

    /**
     * Binds the views, wires each tab to rebuild the grid and move the highlight, configures the
     * grid, and opens category 1 as the default.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.load_sticker, container, false);
        sticker1 = view.findViewById(R.id.sticker1);
        sticker2 = view.findViewById(R.id.sticker2);
        sticker3 = view.findViewById(R.id.sticker3);
        sticker4 = view.findViewById(R.id.sticker4);
        sticker1_pressed = view.findViewById(R.id.sticker1_pressed);
        sticker2_pressed = view.findViewById(R.id.sticker2_pressed);
        sticker3_pressed = view.findViewById(R.id.sticker3_pressed);
        sticker4_pressed = view.findViewById(R.id.sticker4_pressed);
        backto_edit = view.findViewById(R.id.backto_edit);
        // Every tab handler follows the same pattern: load its category, show its own overlay,
        // hide the other three. Order within a handler does not matter, since each call touches a
        // different view.
        sticker1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSticker1();
                show_sticker1_pressed();
                hide_sticker2_pressed();
                hide_sticker3_pressed();
                hide_sticker4_pressed();
            }
        });
        sticker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSticker2();
                show_sticker2_pressed();
                hide_sticker1_pressed();
                hide_sticker3_pressed();
                hide_sticker4_pressed();
            }
        });
        sticker3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSticker3();
                show_sticker3_pressed();
                hide_sticker1_pressed();
                hide_sticker2_pressed();
                hide_sticker4_pressed();
            }
        });
        sticker4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSticker4();
                show_sticker4_pressed();
                hide_sticker1_pressed();
                hide_sticker2_pressed();
                hide_sticker3_pressed();
            }
        });
        // Returns control to the host editor without changing the selected category.
        backto_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEdit();
            }
        });
        sticker_items_view = view.findViewById(R.id.sticker_itmes_view);
        // Three sticker cells per row.
        sticker_items_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The _2sdp dimension becomes the per-side padding, giving roughly twice that gap between
        // neighbouring cells.
        sticker_items_view.addItemDecoration(new Item_Decoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        // This has to run after the grid is looked up above, since openSticker1 sets the adapter
        // on that field. Only the first overlay is switched on here; the others keep whatever
        // visibility the layout gives them.
        openSticker1();
        show_sticker1_pressed();
        return view;
    }

    /**
     * Indices start at 1 and include the count, so number_stickers_1 of 71 yields exactly 71
     * entries. A new adapter replaces whatever category the grid showed before.
     */
    private void openSticker1() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= number_stickers_1; i++) {
            catListItem.add(sticker_name_1 + i + format);
        }
        // Nothing is cached: every tab click allocates a new list and a new adapter.
        Stickers_cat_1 mySticker_cat = new Stickers_cat_1(catListItem);
        sticker_items_view.setAdapter(mySticker_cat);
    }

    /**
     * Category 2, the same scheme: 72 names from telsavex_blood1.png to telsavex_blood72.png.
     */
    private void openSticker2() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= number_stickers_2; i++) {
            catListItem.add(sticker_name_2 + i + format);
        }
        Stickers_cat_2 mySticker_cat = new Stickers_cat_2(catListItem);
        sticker_items_view.setAdapter(mySticker_cat);
    }

    /**
     * Category 3: 19 names from telsavex_eyes1.png to telsavex_eyes19.png.
     */
    private void openSticker3() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= number_stickers_3; i++) {
            catListItem.add(sticker_name_3 + i + format);
        }
        Stickers_cat_3 mySticker_cat = new Stickers_cat_3(catListItem);
        sticker_items_view.setAdapter(mySticker_cat);
    }

    /**
     * Category 4: 29 names from telsavex_scary1.png to telsavex_scary29.png.
     */
    private void openSticker4() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= number_stickers_4; i++) {
            catListItem.add(sticker_name_4 + i + format);
        }
        Stickers_cat_4 mySticker_cat = new Stickers_cat_4(catListItem);
        sticker_items_view.setAdapter(mySticker_cat);
    }

    /**
     * Adapter for category 1. It reads the fragment's sticker_name_1 to form the asset folder, so
     * every name in its list must be a file inside that folder.
     */
    public class Stickers_cat_1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * File names by grid position; position 0 holds the "1" file.
         */
        ArrayList<String> catListItem;

        public Stickers_cat_1(ArrayList<String> catListItem) {
            this.catListItem = catListItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell inflates stickers_cadre_view using the fragment's context.
            return new ImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ImageHolder instances.
            ImageHolder imageHolder = (ImageHolder) holder;
            Picasso.with(getActivity())
                    .load("file:///android_asset/sd_stickers/" + sticker_name_1 + "/" + catListItem.get(position))
                    .into(imageHolder.stickerimage);
        }

        @Override
        public int getItemCount() {
            return catListItem.size();
        }

        /**
         * The click listener is attached once per holder and reads the adapter position at tap
         * time, so a recycled holder always resolves to the sticker it currently shows.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView stickerimage;
            // Picasso holds a Target only weakly, so the holder keeps the tapped sticker's load alive.
            Target target;


            public ImageHolder(View itemView) {
                super(itemView);
                // The single image view inside the inflated cell layout.
                stickerimage = itemView.findViewById(R.id.sticker_cadre_view);
                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Instead of reading the thumbnail back from the ImageView, the tap
                        // decodes the same asset again into a Bitmap through a Target. Assigning
                        // that Target to the holder field keeps it reachable until Picasso calls
                        // back.
                        Picasso.with(getActivity())
                                .load("file:///android_asset/sd_stickers/" + sticker_name_1 + "/" + catListItem.get(getAdapterPosition()))
                                .into(target = new Target() {
                                    // Picasso calls this on the main thread. The bitmap goes to
                                    // the host editor, which requires the fragment to be attached
                                    // to an Editor_Activity.
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        ((Editor_Activity) getActivity()).openDialogueStickers(bitmap);
                                    }

                                    // A failed load is dropped, so the editor receives nothing for
                                    // that tap.
                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    // Nothing is shown while the bitmap decodes.
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });
                    }
                });
            }

        }
    }


    /**
     * Adapter for category 2, identical to category 1 except that sticker_name_2 selects the asset
     * folder, for example sd_stickers/telsavex_blood/telsavex_blood1.png.
     */
    public class Stickers_cat_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> catListItem;

        public Stickers_cat_2(ArrayList<String> catListItem) {
            this.catListItem = catListItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // Thumbnail for the name at this position inside the telsavex_blood folder.
            Picasso.with(getActivity())
                    .load("file:///android_asset/sd_stickers/" + sticker_name_2 + "/" + catListItem.get(position))
                    .into(imageHolder.stickerimage);
        }

        @Override
        public int getItemCount() {
            return catListItem.size();
        }

        /**
         * Same tap behaviour as category 1: the position is read at click time and the asset is
         * reloaded as a Bitmap.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView stickerimage;
            // Picasso holds a Target only weakly, so the holder keeps the tapped sticker's load alive.
            Target target;

            public ImageHolder(View itemView) {
                super(itemView);
                stickerimage = itemView.findViewById(R.id.sticker_cadre_view);

                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Decodes the tapped blood sticker from assets; the Target field keeps the
                        // request alive until it completes.
                        Picasso.with(getActivity())
                                .load("file:///android_asset/sd_stickers/" + sticker_name_2 + "/" + catListItem.get(getAdapterPosition()))
                                .into(target = new Target() {
                                    // Passes the decoded bitmap to the host editor on the main
                                    // thread.
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        ((Editor_Activity) getActivity()).openDialogueStickers(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Adapter for category 3, reading sticker_name_3 as the folder, for example
     * sd_stickers/telsavex_eyes/telsavex_eyes1.png.
     */
    public class Stickers_cat_3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> catListItem;

        public Stickers_cat_3(ArrayList<String> catListItem) {
            this.catListItem = catListItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // Thumbnail for the name at this position inside the telsavex_eyes folder.
            Picasso.with(getActivity())
                    .load("file:///android_asset/sd_stickers/" + sticker_name_3 + "/" + catListItem.get(position))
                    .into(imageHolder.stickerimage);
        }

        @Override
        public int getItemCount() {
            return catListItem.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView stickerimage;
            // Picasso holds a Target only weakly, so the holder keeps the tapped sticker's load alive.
            Target target;

            public ImageHolder(View itemView) {
                super(itemView);
                stickerimage = itemView.findViewById(R.id.sticker_cadre_view);

                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tap path for eye stickers: decode the full asset, then hand it over in
                        // onBitmapLoaded.
                        Picasso.with(getActivity())
                                .load("file:///android_asset/sd_stickers/" + sticker_name_3 + "/" + catListItem.get(getAdapterPosition()))
                                .into(target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        ((Editor_Activity) getActivity()).openDialogueStickers(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });
                    }
                });
            }

        }
    }


    /**
     * Adapter for category 4, reading sticker_name_4 as the folder, for example
     * sd_stickers/telsavex_scary/telsavex_scary1.png.
     */
    public class Stickers_cat_4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> catListItem;

        public Stickers_cat_4(ArrayList<String> catListItem) {
            this.catListItem = catListItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // Thumbnail for the name at this position inside the telsavex_scary folder.
            Picasso.with(getActivity())
                    .load("file:///android_asset/sd_stickers/" + sticker_name_4 + "/" + catListItem.get(position))
                    .into(imageHolder.stickerimage);
        }

        @Override
        public int getItemCount() {
            return catListItem.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView stickerimage;
            // Picasso holds a Target only weakly, so the holder keeps the tapped sticker's load alive.
            Target target;

            public ImageHolder(View itemView) {
                super(itemView);
                stickerimage = itemView.findViewById(R.id.sticker_cadre_view);


                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tap path for scary stickers, matching the other three categories.
                        Picasso.with(getActivity())
                                .load("file:///android_asset/sd_stickers/" + sticker_name_4 + "/" + catListItem.get(getAdapterPosition()))
                                .into(target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        ((Editor_Activity) getActivity()).openDialogueStickers(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });
                    }
                });

            }

        }
    }

    /**
     * Only reveals this overlay; callers must hide the other three themselves to keep a single
     * highlight.
     */
    public void show_sticker1_pressed() {
        sticker1_pressed.setVisibility(View.VISIBLE);
    }

    public void hide_sticker1_pressed() {
        // GONE removes the overlay from layout entirely rather than leaving an empty slot.
        sticker1_pressed.setVisibility(View.GONE);
    }


    public void show_sticker2_pressed() {
        sticker2_pressed.setVisibility(View.VISIBLE);
    }

    public void hide_sticker2_pressed() {
        sticker2_pressed.setVisibility(View.GONE);
    }

    public void show_sticker3_pressed() {
        sticker3_pressed.setVisibility(View.VISIBLE);
    }

    public void hide_sticker3_pressed() {
        sticker3_pressed.setVisibility(View.GONE);
    }

    public void show_sticker4_pressed() {
        sticker4_pressed.setVisibility(View.VISIBLE);
    }

    public void hide_sticker4_pressed() {
        sticker4_pressed.setVisibility(View.GONE);
    }

    /**
     * Hands control back to Editor_Activity.backto_Edit. The cast throws if the fragment sits in
     * another activity type, and getActivity is null once the fragment is detached.
     */
    public void openEdit()
    {
        ((Editor_Activity)getActivity()).backto_Edit();
    }

}
