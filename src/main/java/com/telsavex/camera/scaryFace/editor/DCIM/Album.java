/*
 * Resolves an album directory as a child of the device's shared public Pictures folder, without
 * creating it on disk.
 */
package com.telsavex.camera.scaryFace.editor.DCIM;

import android.os.Environment;

import java.io.File;

public final class Album extends Album_Storage {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File ( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), albumName );
	}

}
