// Part of the pizidea AndroidImagePicker stand-in: an invisible screen that opens the phone's image
// chooser, copies the chosen images into the app's cache and hands them to AndroidImagePicker. A
// phone with no chooser, or a chooser left without a choice, hands nothing over.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends Activity {
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_CROP_SIZE = "crop_size";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_LIMIT, 1) > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            try {
                handOver(chosen(data));
            } catch (IOException e) {
                Log.e("ImagePicker", "can't read the chosen image", e);
            }
        }
        finish();
    }

    private List<Uri> chosen(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private void handOver(List<Uri> uris) throws IOException {
        if (uris.isEmpty()) {
            return;
        }
        int cropSize = getIntent().getIntExtra(EXTRA_CROP_SIZE, 0);
        if (cropSize > 0) {
            Bitmap picked;
            try (InputStream in = getContentResolver().openInputStream(uris.get(0))) {
                picked = BitmapFactory.decodeStream(in);
            }
            if (picked == null) {
                throw new IOException("not an image: " + uris.get(0));
            }
            int side = Math.min(picked.getWidth(), picked.getHeight());
            Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2,
                    (picked.getHeight() - side) / 2, side, side);
            AndroidImagePicker.getInstance().deliverCropped(
                    Bitmap.createScaledBitmap(square, cropSize, cropSize, true), cropSize / (float) side);
            return;
        }
        int limit = getIntent().getIntExtra(EXTRA_LIMIT, 1);
        List<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(limit, uris.size()))) {
            File file = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            items.add(new ImageItem(file.getAbsolutePath()));
        }
        AndroidImagePicker.getInstance().deliverPicked(items);
    }
}
