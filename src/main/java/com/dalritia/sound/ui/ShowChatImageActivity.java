/*
 * Displays a chat photo. onCreate reads the "photo" and "thumbnail" URIs from the launching Intent
 * and passes them, with a download listener bound to this activity, to the PhotoFragment found by
 * id in the layout. Resume and pause are reported to MobclickAgent.
 */
package com.dalritia.sound.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalritia.sound.R;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.tools.PhotoFragment;

public class ShowChatImageActivity extends FragmentActivity {

    private PhotoFragment photoFragment;
    Uri thumbnailUri;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_chat_image);
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
        Uri photoUri = (Uri) getIntent().getParcelableExtra("photo");
        Uri thumbUri = (Uri) getIntent().getParcelableExtra("thumbnail");
        this.photoUri = photoUri;
        // Without a photo URI the fragment is left uninitialized; the thumbnail may still be null
        // and is passed as is.
        if (photoUri != null) {
            photoFragment.initPhoto(photoUri, thumbUri, new ShowChatImageDownloadListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
