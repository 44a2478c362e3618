/*
 * Edits the child's profile kept in Session: onCreate fills the fields from it, the camera or
 * gallery supplies a new photo through onActivityResult, and save writes everything back. A name
 * is required; the other fields are trimmed and saved even when empty. The photo is stored as a
 * base64 string and decoded again for display. Saving marks the first run done, opens the home
 * screen and closes this one.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;

import java.io.IOException;
import java.io.InputStream;

/**
 * The child's profile: name, class, school, teacher, email and photo. Saving it ends the first
 * run and opens the home screen.
 */
public class ProfileActivity extends MusicActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private EditText et_name, et_class, et_school, et_teacher, et_email;
    private ImageView img_profile;
    /**
     * A photo picked during this visit; null means the stored photo is kept.
     */
    private Bitmap profileImage;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        session = Session.getInstance(this);
        et_name = findViewById(R.id.et_name);
        et_class = findViewById(R.id.et_class);
        et_school = findViewById(R.id.et_school);
        et_teacher = findViewById(R.id.et_teacher);
        et_email = findViewById(R.id.et_email);
        img_profile = findViewById(R.id.img_profile);
        et_name.setText(session.getKidName());
        et_class.setText(session.getClassName());
        et_school.setText(session.getSchool());
        et_teacher.setText(session.getTeacherName());
        et_email.setText(session.getEmail());
        // Decodes only when a photo has been saved before.
        if (!TextUtils.isEmpty(session.getProfileImage())) {
            img_profile.setImageBitmap(GlobalMethods.decodeBase64(session.getProfileImage()));
        }
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                session.setCameraClicked(true);
                // With no output location given, the camera app returns a small bitmap in the
                // "data" extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.btn_gallery:
                session.setCameraClicked(false);
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current photo as it is.
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap picture = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            picture = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            // try-with-resources closes the stream after decoding; a read failure is only logged
            // and the old photo stays.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode, which the null check below
                // covers.
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (picture != null) {
            profileImage = picture;
            img_profile.setImageBitmap(picture);
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is rejected as well.
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.profile_name_required, Toast.LENGTH_LONG).show();
            return;
        }
        session.setKidName(name);
        session.setClassName(et_class.getText().toString().trim());
        session.setSchool(et_school.getText().toString().trim());
        session.setTeacherName(et_teacher.getText().toString().trim());
        session.setEmail(et_email.getText().toString().trim());
        // Writes the photo only when a new one was picked, so saving without one keeps the stored
        // photo.
        if (profileImage != null) {
            session.setProfileImage(GlobalMethods.encodeTobase64(profileImage));
        }
        // After this the profile counts as filled in; the home screen opens with CLEAR_TOP.
        session.setFirstTime(false);
        LaunchActivity.start(this);
        finish();
    }
}
