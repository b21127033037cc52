/*
 * Edits the profile's avatar, nickname and sex. initData fills the form from the User passed under
 * "USER", or from a blank User, and builds the save and upload tasks. Tapping the avatar picks an
 * image, copyToCache copies it, and the first URL in the upload result replaces headimgurl and the
 * shown avatar. The title button saves nickname, sex and headimgurl and closes the screen on
 * success. copyToCache is static and package-visible, and InvitationActivity reuses it.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.ImageLoaderManager;
import com.teltavo.widget.CircleImageView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Image;
import com.teltavo.ymjr.entity.User;
import com.teltavo.ymjr.net.UpdateInfo;
import com.teltavo.ymjr.net.UploadImage;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 个人资料：头像、昵称、性别，保存后“我的”页重新加载时显示
 */
public class MyInfoActicvity extends YmjrBaseActivity implements View.OnClickListener {

    private static final int REQUEST_PICK_IMAGE = 1;

    private User user;
    private CircleImageView head;
    private EditText nickname;
    private RadioGroup sexGroup;
    /**
     * Starts as the user's current avatar URL, so saving without a new upload sends the old one
     * back.
     */
    private String headimgurl;
    private UpdateInfo updateInfo;
    private UploadImage uploadImage;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_info);
    }

    @Override
    public void initViews(View view) {
        initTitle("个人资料");
        titleRight.setText("保存");
        titleRight.setVisibility(View.VISIBLE);
        head = (CircleImageView) findViewById(R.id.info_head);
        nickname = (EditText) findViewById(R.id.info_nickname);
        sexGroup = (RadioGroup) findViewById(R.id.info_sex);
    }

    @Override
    public void initListeners() {
        titleRight.setOnClickListener(this);
        head.setOnClickListener(this);
    }

    @Override
    public void initData() {
        user = (User) getIntent().getSerializableExtra("USER");
        if (user == null) {
            user = new User();
        }
        headimgurl = user.getHeadimgurl();
        nickname.setText(user.getNickname());
        // Only 2 shows as female; any other value, such as 0, shows as male and is saved as 1
        // unless changed.
        sexGroup.check(user.getSex() == 2 ? R.id.info_female : R.id.info_male);
        ImageLoaderManager.load(headimgurl, head, R.drawable.default_img);

        updateInfo = new UpdateInfo() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0) {
                    showToast("保存成功");
                    // Failure codes leave the screen open so the user can retry.
                    finish();
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        uploadImage = new UploadImage() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0 && entity.getResult() != null) {
                    List<Image> images = JSON.parseArray(entity.getResult(), Image.class);
                    // Only the first returned image is used; any further entries are ignored.
                    headimgurl = images.get(0).getUrl();
                    ImageLoaderManager.load(headimgurl, head, R.drawable.default_img);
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
        // The avatar opens the picker; the only other registered view is the title's save button.
        if (v == head) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        } else {
            showLoading();
            // Sex codes sent are 2 for female and 1 for male, matching the check in initData.
            int sex = sexGroup.getCheckedRadioButtonId() == R.id.info_female ? 2 : 1;
            updateInfo.execute(YmjrCache.getUserLoginInfo(mActivity), nickname.getText().toString().trim(), sex, headimgurl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Same copy-then-upload path as in InvitationActivity.
            File file = copyToCache(this, data);
            if (file != null) {
                showLoading();
                uploadImage.execute(new File[]{file});
            }
        }
    }

    /**
     * 把选中的图片复制到缓存目录，供上传
     */
    static File copyToCache(YmjrBaseActivity activity, Intent data) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            // Named by the current time in milliseconds with a .jpg suffix whatever the picked
            // type, so two picks a millisecond apart get distinct names.
            File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // Copies in 4096-byte chunks; read returns -1 at the end of the stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
