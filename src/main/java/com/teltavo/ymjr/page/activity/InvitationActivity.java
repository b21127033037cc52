/*
 * Lets the user write a post: pick a plate (board), type text, attach images, then publish.
 * initData loads the plate list into the spinner and builds the upload and send tasks. Picked
 * images are copied to the cache by MyInfoActicvity.copyToCache and uploaded, and each returned
 * Image is stored in images and shown as a thumbnail. The publish button checks the text, plates
 * and images before sending. plates and images are shared state: the spinner position indexes
 * plates, and images is sent as the attachment list.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.ImageLoaderManager;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Image;
import com.teltavo.ymjr.entity.Plate;
import com.teltavo.ymjr.net.SendTopic;
import com.teltavo.ymjr.net.UploadImage;
import com.teltavo.ymjr.net.core.GetPlate;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖：选择版块，输入内容，添加图片（先上传），发布
 */
public class InvitationActivity extends YmjrBaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to pick out the image-picker result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private Spinner plateSpinner;
    private EditText body;
    private LinearLayout imagesLayout;
    /**
     * Starts empty and is replaced by the server list; it stays empty if loading fails, which then
     * blocks publishing.
     */
    private List<Plate> plates = new ArrayList<Plate>();
    /**
     * Grows with each successful upload and is sent whole with the post; nothing in this class
     * removes entries.
     */
    private List<Image> images = new ArrayList<Image>();
    private UploadImage uploadImage;
    private SendTopic sendTopic;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_invitation);
    }

    @Override
    public void initViews(View view) {
        initTitle("发帖");
        titleRight.setText("发布");
        titleRight.setVisibility(View.VISIBLE);
        plateSpinner = (Spinner) findViewById(R.id.invitation_plate);
        body = (EditText) findViewById(R.id.invitation_body);
        imagesLayout = (LinearLayout) findViewById(R.id.invitation_images);
    }

    @Override
    public void initListeners() {
        titleRight.setOnClickListener(this);
        findViewById(R.id.invitation_add_image).setOnClickListener(this);
    }

    @Override
    public void initData() {
        new GetPlate() {
            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0 && entity.getResult() != null) {
                    // names is filled in the same order as plates, so a spinner position maps
                    // straight to plates.get(position) on publish.
                    plates = JSON.parseArray(entity.getResult(), Plate.class);
                    List<String> names = new ArrayList<String>();
                    for (Plate plate : plates) {
                        names.add(plate.getName());
                    }
                    plateSpinner.setAdapter(new ArrayAdapter<String>(mActivity,
                            android.R.layout.simple_spinner_dropdown_item, names));
                }
            }

            // On a network failure the spinner gets no adapter and plates stays empty.
            @Override
            protected void onNetError() {
            }
        }.execute();

        uploadImage = new UploadImage() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0 && entity.getResult() != null) {
                    // One upload may return several Image entries; each one is added to images and
                    // shown.
                    for (Image image : JSON.parseArray(entity.getResult(), Image.class)) {
                        images.add(image);
                        ImageView imageView = new ImageView(mActivity);
                        // Square thumbnail whose side equals the strip's current height.
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(imagesLayout.getHeight(), imagesLayout.getHeight()));
                        // Inserting at getChildCount() - 1 keeps the strip's last view last, so
                        // new thumbnails go just before it; with three children the new view lands
                        // at index 2.
                        imagesLayout.addView(imageView, imagesLayout.getChildCount() - 1);
                        ImageLoaderManager.load(image.getUrl(), imageView, R.drawable.default_img);
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        sendTopic = new SendTopic() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                // Code 0 means the post went through; the caller gets RESULT_OK and this screen
                // closes.
                if (entity != null && entity.getCode() == 0) {
                    showToast("发布成功");
                    setResult(RESULT_OK);
                    finish();
                } else if (entity != null && entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("is_activity_login", true);
                    startActivity(intent);
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The add-image button opens the system content picker; every other click that reaches
        // here comes from the title's publish button.
        if (v.getId() == R.id.invitation_add_image) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
            return;
        }
        String text = body.getText().toString().trim();
        // Empty plates means the board list never loaded; this check also keeps plates.get below
        // from running on an empty list.
        if (text.length() == 0 || plates.isEmpty()) {
            showToast("请输入内容");
        } else if (images.isEmpty()) {
            showToast("请添加图片");
        } else {
            showLoading();
            Plate plate = plates.get(plateSpinner.getSelectedItemPosition());
            // Arguments in order: login info from YmjrCache, null, the trimmed text, the chosen
            // plate's id, and the uploaded images.
            sendTopic.execute(YmjrCache.getUserLoginInfo(mActivity), null, text, plate.getId(), images);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            File file = MyInfoActicvity.copyToCache(this, data);
            // A null file means the copy failed, so no loading dialog is shown and nothing is
            // uploaded.
            if (file != null) {
                showLoading();
                uploadImage.execute(new File[]{file});
            }
        }
    }
}
