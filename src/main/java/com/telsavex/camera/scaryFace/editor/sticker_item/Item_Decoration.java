/*
 * Pads every RecyclerView item by the same pixel amount on all four sides, so neighbouring items
 * end up twice that amount apart.
 */
package com.telsavex.camera.scaryFace.editor.sticker_item;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Item_Decoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels added on each side of every item.
     */
    private int space;

    public Item_Decoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;

    }
}
