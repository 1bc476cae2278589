/*
 * Shows the editor layout with the sticker panel fragment in its container, puts a picked sticker
 * bitmap into a plain dialog, and removes the panel on request. The panel is looked up again by
 * container id, so backto_Edit removes whichever fragment currently occupies that container.
 */
package com.telsavex.camera.scaryFace.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.telsavex.camera.scaryFace.editor.sticker_item.load_stickers_View;

/**
 * Hosts the sticker panel in its container; the container alone is the editor's own view.
 */
public class Editor_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        // A restored activity gets its panel back from the fragment manager.
        if (savedInstanceState == null) {
            // The commit is asynchronous, so the panel is attached only when the main looper next
            // runs pending transactions.
            getSupportFragmentManager().beginTransaction().add(R.id.editor_container, new load_stickers_View()).commit();
        }
    }

    /**
     * Opens a dialog showing the sticker picked in the panel.
     */
    public void openDialogueStickers(Bitmap bitmap) {
        // The dialog's whole content is this single ImageView, which is why the tests read child 0
        // of android.R.id.content.
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(bitmap);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(sticker);
        dialog.show();
    }

    /**
     * Closes the sticker panel, leaving the editor's own view.
     */
    public void backto_Edit() {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_container);
        getSupportFragmentManager().beginTransaction().remove(panel).commit();
    }
}
