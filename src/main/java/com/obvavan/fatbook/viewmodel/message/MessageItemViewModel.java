/*
 * Wraps one chat message for a list row. The constructor derives the content flags and whether the
 * session user sent the message, and getType turns that into view type 3 for peer messages and 4
 * for own ones. Click handlers play the voice clip or open the picture viewer. Voice playback goes
 * through the static AudioPlayer with this object as completion listener, so onCompletion stops
 * the same animation that playAudio started.
 */
package com.obvavan.fatbook.viewmodel.message;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.ImagePagerActivity;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.apis.message.ChatMessageVo;
import com.obvavan.fatbook.util.AudioPlayer;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageItemViewModel implements MediaPlayer.OnCompletionListener {


    public ChatMessageVo message;
    public boolean fromPeer;
    public UserVO sender;
    public boolean playing = false;
    public boolean ready = true;
    public final boolean enabled = true;
    public final boolean deleted = false;
    public boolean hasText = false;
    public boolean hasPicture = false;
    public boolean hasVoice = false;
    public boolean showTime = false;
    public String timeText = "";
    private ImageButton playButton;
    private AnimationDrawable animation;
    /**
     * Replaced in the constructor by the list passed in, which the chat screen shares across all
     * items.
     */
    public List<String> pictureUrls = new ArrayList<>();

    public MessageItemViewModel(ChatMessageVo message, List<String> pictureUrls) {
        this.fromPeer = true;

        this.message = message;
        this.showTime = false;
        this.pictureUrls=pictureUrls;
        hasText = !StringUtils.isNullOrEmpty(message.getContent());
        hasPicture =!StringUtils.isNullOrEmpty(message.getPictureUrl());
        hasVoice =!StringUtils.isNullOrEmpty(message.getVoiceUrl());

        // fromPeer stays true when there is no session user or another user sent the message. It
        // becomes false only when the current user is the sender.
        if (SessionApi.currentUser != null) {
            if (SessionApi.currentUser.getId().equals(message.getFromUserId())){
                fromPeer=false;
            }
        }
    }


    /*条目点击*/
    public void messageItemClick(View v){
        // Only voice messages react to a click; the play button is looked up inside the clicked
        // row.
        if (hasVoice){
            /*点击语音*/
            playAudio(v.findViewById(R.id.view_message_left_content_ib));
        }
    }

    /*播放音频*/
    public void playAudio(View v) {

        // The first button passed in is cached with its AnimationDrawable and reused on later
        // calls. Any earlier clip is paused and released before this one starts.
        if (playButton==null){
            playButton = (ImageButton) v;
            animation = (AnimationDrawable) playButton.getDrawable();
        }
        AudioPlayer.pause();
        AudioPlayer.release();
        animation.start();

        AudioPlayer.playSound(message.getVoiceUrl(), this);
    }

    public int getType() {
        return (fromPeer ? 3 : 4);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        animation.stop();
    }

    /*查看大图*/
    public void showBigImg(View view) {

        // Opens the viewer at this message's picture within the shared list. With URLs [a, b, c]
        // and this picture b, the index is 1; a picture not in the list opens at index 0.
        int current = 0;
        int len = pictureUrls.size();
        for (int i = 0; i < len; i++) {
            String url = pictureUrls.get(i);
            if (message.getPictureUrl().equals(url)) {
                current = i;
                break;
            }
        }
        Intent intent = new Intent(view.getContext(), ImagePagerActivity.class);
        intent.putExtra("image_urls", pictureUrls.toArray(new String[pictureUrls.size()]));
        intent.putExtra("image_index", current);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);

    }

}
