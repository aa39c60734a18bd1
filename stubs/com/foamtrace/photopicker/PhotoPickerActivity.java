// Stand-in for the foamtrace photo picker (com.foamtrace.photopicker.PhotoPickerActivity): a small
// picker screen. It lists the image files under the folder given by the system property
// quasalin.pictures (else the external Pictures folder), newest first. In SINGLE mode a tap
// returns that image; in MULTI mode up to the max total are ticked and "完成" returns them. With
// the camera shown, "拍照" takes a photo, saves it as a JPEG in that folder and returns it. The
// absolute paths come back as a String ArrayList under EXTRA_RESULT ("select_result"); back
// returns RESULT_CANCELED.
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists only file names in a plain text list gathered by walking a folder, with no thumbnails,
 * unlike the foamtrace picker's grid of images; the taps, the done button and the camera result
 * all end in finishWith, which returns the absolute paths with RESULT_OK.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_MAX_TOTAL = "max_total";

    private static final int DEFAULT_MAX_TOTAL = 9;
    private static final int REQUEST_TAKE_PHOTO = 1;

    private final List<File> images = new ArrayList<>();
    private File folder;
    private boolean multi;
    private int maxTotal;
    private ListView listView;
    private Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        multi = SelectModel.MULTI.name().equals(intent.getStringExtra(EXTRA_SELECT_MODE));
        maxTotal = multi ? intent.getIntExtra(EXTRA_MAX_TOTAL, DEFAULT_MAX_TOTAL) : 1;

        String dir = System.getProperty("quasalin.pictures");
        folder = dir != null ? new File(dir) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        collectImages(folder);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        if (intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            Button btnCamera = new Button(this);
            btnCamera.setText("拍照");
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            });
            root.addView(btnCamera, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this,
                multi ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, names));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        if (multi) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            btnDone = new Button(this);
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> paths = new ArrayList<>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < images.size(); i++) {
                        if (checked.get(i)) {
                            paths.add(images.get(i).getAbsolutePath());
                        }
                    }
                    if (paths.isEmpty()) {
                        Toast.makeText(PhotoPickerActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    finishWith(paths);
                }
            });
            root.addView(btnDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            showCount();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multi) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(images.get(position).getAbsolutePath());
                    finishWith(paths);
                    return;
                }
                // A tick past the max total is taken back.
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxTotal) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxTotal + "张图片", Toast.LENGTH_SHORT).show();
                }
                showCount();
            }
        });

        setContentView(root);
    }

    private void collectImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file);
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                    images.add(file);
                }
            }
        }
    }

    private void showCount() {
        btnDone.setText("完成(" + listView.getCheckedItemCount() + "/" + maxTotal + ")");
    }

    private void takePhoto() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (camera.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(camera, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Without an output file the camera hands back the picture itself under "data".
        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
        if (bitmap == null) {
            return;
        }
        // That bitmap is only the camera app's small thumbnail, so the JPEG written here at
        // quality 90 is far smaller than a full photo, unlike the foamtrace picker, which has the
        // camera write the full-size picture to a file.
        File photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(photo);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        finishWith(paths);
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }
}
