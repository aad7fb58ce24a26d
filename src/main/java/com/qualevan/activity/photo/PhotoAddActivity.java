/*
 * Lets the user edit a photo before publishing it. It shows the image file named by the "file"
 * intent extra next to a text field. It also sets up the header with a title, a back button and a
 * 发布 (publish) button wired to UploadClickListener.
 */
package com.qualevan.activity.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineActivity;
import me.lib.view.MyPhotoTake;

public class PhotoAddActivity extends FineActivity {

    @ViewInject(R.id.img)
    ImageView image;

    @ViewInject(R.id.content)
    EditText content;

    private View.OnClickListener submitListener = new UploadClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_add_activity);
        String file = getIntent().getStringExtra("file");
        HeaderHelper helper = new HeaderHelper(context);
        helper.setTitle("编辑照片");
        helper.setBackVisible(true);
        helper.setSubmitButton("发布", submitListener);
        // decodeFile returns null when the path cannot be decoded, which leaves the image view
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        image.setImageBitmap(bitmap);
    }

    MyPhotoTake.CallBack photoCallBack = new PhotoPickCallBack(this);

}
