/*
 * Host contract for picture code: supplies a Context and Intent, and previews files from a clicked
 * position.
 */
package com.rentalio.loadingview.photoselect;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

public interface PictureHost {

    Context getContext();

    Intent getIntent();

    void previewFiles(List<File> fileListOfMixFileTypes, int clickPos);
}
