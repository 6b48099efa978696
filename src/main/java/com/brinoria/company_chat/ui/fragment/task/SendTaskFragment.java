/*
 * Screen for writing a task that mixes typed text with images and voice clips. An image chosen in
 * the pick dialog, or a clip recorded with MediaRecorder, is uploaded first. Only when the upload
 * succeeds is it placed in the editor, as an ImageSpan whose source is the URL-encoded JSON of the
 * attachment. getContentString reads the spans back and builds a JSON list of text pieces and
 * "IMAGE_url" or "SOUND_url" entries, which the next button passes to the member-choosing screen.
 * A global-layout listener keeps the input area and its tool bar above the soft keyboard.
 * onCreateView must create attachments and imageGetter before any pick or upload reply arrives.
 * Recording start and stop share mediaRecorder, recordFilePath and the two timestamps.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ResInformationDto;
import com.brinoria.company_chat.dto.UploadResDto;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.FileHelper;
import com.brinoria.company_chat.tools.GsonHelper;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.dialog.ImagePickDialog;
import com.brinoria.company_chat.ui.dialog.RecordDialog;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.xianrui.lite_common.litesuits.android.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SendTaskFragment extends NetWorkFragment {

    ImageView back;
    TextView title;
    TextView rightBtn;
    ImageView rightImg;
    RelativeLayout titleLayout;

    EditText inputEditText;
    ScrollView inputScrollView;

    TextView addImageBtnText;
    RelativeLayout addImageBtn;

    TextView addVoiceBtnText;
    RelativeLayout addVoiceBtn;

    LinearLayout inputToolsLayout;
    RelativeLayout rootView;

    /**
     * Turns a span source back into a drawable: a downsampled bitmap for images and the voice icon
     * for clips.
     */
    Html.ImageGetter imageGetter;
    /**
     * Top of the tool bar on the first layout pass; 0 means it has not been taken yet.
     */
    int initialTop;
    /**
     * Gets every picked image and recorded clip when it is chosen, before its upload result is
     * known.
     */
    ArrayList<ResInformationDto> attachments;
    ImagePickDialog imagePickDialog;
    RecordDialog recordDialog;
    String recordFilePath;
    MediaRecorder mediaRecorder;
    /**
     * Wall-clock milliseconds; the stop time minus the start time decides whether a clip is kept.
     */
    long recordStartTime;
    long recordEndTime;
    /**
     * Updated on each layout pass by the keyboard listener.
     */
    boolean keyboardVisible = false;
    boolean isRecording = false;

    /**
     * 创建选择图片的对话框
     */
    private void createImagePickDialog() {
        // Created lazily, then reused by later button clicks and activity results.
        imagePickDialog = new ImagePickDialog(this);
        imagePickDialog.setCallback(new ImagePickDialog.Callback() {
            @Override
            public void onResourcePicked(ResInformationDto resInformationDto) {
                // The attachment is listed before its upload is tried, so it stays listed even if
                // the upload fails.
                attachments.add(resInformationDto);
                uploadResource(resInformationDto);
            }
        });
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // A random UUID name gives every recording its own file.
        recordFilePath = FileHelper.getVoiceFilePath(UUID.randomUUID().toString() + ".amr");
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        }

        File file = new File(recordFilePath);
        // The parent folders are created so the recorder can open its output file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source set before the output format, and the format before the
        // output file and encoder; this order keeps to that.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setOutputFile(recordFilePath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            // The start time is taken before prepare, so the measured length includes preparation
            // time.
            recordStartTime = System.currentTimeMillis();
            mediaRecorder.prepare();
        } catch (IOException e) {
            // Nothing can be recorded: the recorder goes and the dialog closes without a clip.
            mediaRecorder.release();
            mediaRecorder = null;
            showToast("录音失败");
            recordDialog.dismiss();
            return;
        }

        mediaRecorder.start();
    }

    /**
     * 结束录音
     */
    final void stopRecording() {
        // The stop can come from the dialog's own callback, so it is dismissed only if it is still
        // up.
        if (recordDialog.isShowing()) {
            recordDialog.dismiss();
        }

        recordEndTime = System.currentTimeMillis();

        // stop() is reached through the dialog's stop callback, after startRecording; there is no
        // recorder when its prepare failed (it is also nulled below, after a stop).
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;

        // Integer division keeps only whole seconds. For example, 999 ms gives 0, so the clip is
        // rejected, while 1000 ms gives 1 and the clip is kept.
        if ((recordEndTime - recordStartTime) / 1000 > 0) {
            //录音时间大于1秒钟
            ResInformationDto resInformationDto = new ResInformationDto();
            // The full path serves as the name as well.
            resInformationDto.setFileName(recordFilePath);
            resInformationDto.setFilePath(recordFilePath);
            resInformationDto.initImageSize(true);
            // SOUND sends the upload through uploadFileSecondType, and imageGetter draws it as the
            // voice icon.
            resInformationDto.setType("SOUND");
            attachments.add(resInformationDto);
            uploadResource(resInformationDto);
        } else {
            showToast("录音时间小于1秒");
        }
    }

    /**
     * 获取当前EditText的内容字符串
     *
     * @return 内容列表的JSON字符串,没有内容时为空字符串
     */
    final String getContentString() {
        // Pieces in text order: plain text runs and one entry per span-covered run.
        List<String> contentList = new ArrayList<>();
        // Places in contentList of the pieces that come from spans.
        List<Integer> spanPieces = new ArrayList<>();
        Spanned spannableString = inputEditText.getText();
        int nextSpanTransition = 0;
        for (int start = 0; start < spannableString.length(); start = nextSpanTransition) {
            nextSpanTransition = spannableString.nextSpanTransition(start, spannableString.length(), ImageSpan.class);
            ImageSpan[] spans = spannableString.getSpans(start, nextSpanTransition, ImageSpan.class);
            if (spans.length > 0) {
                //当前区域有ImageSpan
                String srcString = spans[0].getSource();
                try {
                    // UTF-8 is a charset every Java platform must support, so in practice the
                    // catch is not reached.
                    srcString = URLDecoder.decode(srcString, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ResInformationDto resInformationDto = ResInformationDto.parserJson(srcString);
                spanPieces.add(contentList.size());
                // Any type other than IMAGE is written as SOUND.
                if (resInformationDto.getType().equals("IMAGE")) {
                    contentList.add("IMAGE" + "_" + resInformationDto.getRemoteUrl());
                } else {
                    contentList.add("SOUND" + "_" + resInformationDto.getRemoteUrl());
                }

            } else {
                //当前区域不包含ImageSpan
                CharSequence text = spannableString.subSequence(start, nextSpanTransition);
                contentList.add(text.toString());
            }
        }

        for (int i = 0; i < contentList.size(); i++) {
            // Only a piece made from a span is an attachment; text that holds the word IMAGE or
            // SOUND stays text.
            if (spanPieces.contains(i)) {
                //当前区域包含图片资源

                //检测前一个字符串是否以\n结尾,去掉这个\n
                int neighbour = i - 1;
                // One trailing newline is taken from the piece before the attachment. In the
                // example above, "hi\n\n" becomes "hi\n".
                if (neighbour >= 0) {
                    String beforeStr = contentList.get(neighbour);
                    if (beforeStr.length() > 0 && beforeStr.charAt(beforeStr.length() - 1) == '\n') {
                        beforeStr = beforeStr.substring(0, beforeStr.length() - 1);
                        contentList.set(neighbour, beforeStr);
                    }
                }

                //检测后一个字符串是否以\n开头,去掉这个\n
                neighbour = i + 1;
                // One leading newline is taken from the piece after it. In the example, "\n"
                // becomes "", which is removed below.
                if (neighbour < contentList.size()) {
                    String afterStr = contentList.get(neighbour);
                    if (afterStr.length() > 0 && afterStr.charAt(0) == '\n') {
                        // A lone newline becomes the empty string.
                        afterStr = afterStr.length() == 1 ? "" : afterStr.substring(1, afterStr.length());
                        contentList.set(neighbour, afterStr);
                    }
                }

            }
        }


        //去空值
        Iterator<String> iterator = contentList.iterator();
        // This drops empty runs, including neighbours that the stripping emptied. The example ends
        // as ["hi\n", "IMAGE_url"].
        while (iterator.hasNext()) {
            String piece = iterator.next();
            if (TextUtils.isEmpty(piece)) {
                iterator.remove();
            }
        }

        String resultStr = "";
        // An empty editor, or one whose pieces were all emptied, returns "". The next button
        // treats that as no content, while whitespace-only text still counts as content.
        if (contentList.size() == 0) {
            resultStr = "";
        } else {
            Log.d("devlog", "contentList " + GsonHelper.getInstance().getGson().toJson(contentList));
            resultStr = GsonHelper.getInstance().getGson().toJson(contentList);
        }

        return resultStr;
    }

    /**
     * 侦听软键盘的显示和隐藏
     *
     * @param rootView
     * @param inputToolsView
     */
    private void listenKeyboardLayout(final View rootView, final View inputToolsView) {
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();

        // Runs on every layout pass of the root's view tree, including passes set off by the
        // keyboard opening or closing.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener outlives the view binding, and once onDestroyView's reset has nulled the
                // fields, a layout pass must do nothing.
                if (titleLayout == null) {
                    return;
                }

                // If the tool bar's top really is 0, it is taken again on each pass.
                if (initialTop == 0) {
                    initialTop = inputToolsView.getTop();
                }

                //应用可以显示的区域。此处包括应用占用的区域，包括标题栏不包括状态栏
                Rect rect = new Rect();

                //获取View可见区域的bottom
                rootView.getWindowVisibleDisplayFrame(rect);

                int top;
                // A gap of more than 100 px between the root height and the visible bottom counts
                // as the keyboard. For example, a root of 1920 with a visible bottom of 1100 gives
                // 820, and with a 60 px status bar and a 120 px tool bar, top is 1100 - 60 - 120 =
                // 920.
                if (rootView.getRootView().getHeight() - rect.bottom > 100) {
                    //判断可见区域的bottom是否小于屏幕的可用高度,如果小于,则证明软键盘显示了
                    top = rect.bottom - Screen.getStatusBarHeight() - inputToolsView.getHeight();
                    keyboardVisible = true;
                } else {
                    //软键盘没有显示
                    top = initialTop;
                    keyboardVisible = false;
                }

                // The scroll view spans from under the title bar to top, and the tool bar sits
                // directly below it.
                inputScrollView.layout(0, titleLayout.getBottom(), inputScrollView.getWidth(), top);
                inputToolsView.layout(0, top, inputToolsView.getWidth(), top + inputToolsView.getHeight());
            }
        });

    }

    private void insertImageSpan(ResInformationDto resInformationDto) {
        try {
            // The selection start is -1 when there is no selection; that case, like a cursor at
            // the end, appends.
            int editPosition = inputEditText.getSelectionStart();
            Editable editable = inputEditText.getEditableText();
            // With the cursor inside the text, two newlines go in at the cursor and the span after
            // them. Otherwise a newline and the span go at the end.
            if (editPosition >= 0 && editPosition < editable.length()) {
                editable.insert(editPosition, "\n");
                editable.insert(editPosition + 1, "\n");
                // Html.fromHtml hands the src to imageGetter to get the drawable. URL encoding
                // keeps the JSON's quotes from ending the attribute.
                editable.insert(editPosition + 2, Html.fromHtml("<img src=\""
                        + URLEncoder.encode(GsonHelper.getInstance().getGson().toJson(resInformationDto), "utf-8")
                        + "\"/>", imageGetter, null));

            } else {
                inputEditText.getEditableText().append("\n");
                editable.append(Html.fromHtml("<img src=\""
                        + URLEncoder.encode(GsonHelper.getInstance().getGson().toJson(resInformationDto), "utf-8")
                        + "\"/>", imageGetter, null));

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        inputEditText.append("\n");

        Log.d("devlog", "getContentString() " + getContentString());
    }

    public static void openFragment(Activity hostActivity) {
        ((MainActivity) hostActivity).pushFragment(SendTaskFragment.class);
    }

    public void onEvent(String event) {

    }

    /**
     * Runs asynchronously. Only a successful upload with a non-empty URL puts the attachment into
     * the text, so a failed or empty response leaves the attachment in the attachments list but
     * never shows it; a failed request says so.
     */
    private void uploadResource(final ResInformationDto resInformationDto) {
        // Taken now: the screen may be closed, or its view gone under a pushed screen, by the
        // time the reply comes, and then there is nothing to show it in.
        final Activity activity = getActivity();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null editor means the view was destroyed and reset, so there is
                        // nothing to show the message in.
                        if (inputEditText == null) {
                            return;
                        }
                        showToast("上传失败");
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read here, on OkHttp's background thread; the editor may only be
                // changed on the UI thread.
                final String body = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (inputEditText == null) {
                            return;
                        }
                        // Newlines are removed from the body before it is parsed.
                        UploadResDto resDto = UploadResDto.parserJson(body.replaceAll("\n", ""));
                        if (!TextUtils.isEmpty(resDto.getUrl())) {
                            // The remote URL set here is what getContentString writes after
                            // "IMAGE_" or "SOUND_".
                            resInformationDto.setIsPushed(true);
                            resInformationDto.setRemoteUrl(resDto.getUrl());
                            insertImageSpan(resInformationDto);
                        }
                    }
                });
            }
        };

        // IMAGE goes to uploadFile; every other type goes to uploadFileSecondType.
        if (resInformationDto.getType().equals("IMAGE")) {
            API.uploadFile(new File(resInformationDto.getFilePath()), callback);
        } else {
            API.uploadFileSecondType(new File(resInformationDto.getFilePath()), callback);
        }

    }

    public void onAddImgBtnClick() {
        if (imagePickDialog == null) {
            createImagePickDialog();
        }
        imagePickDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent.
        View view = inflater.inflate(R.layout.fragment_send_task, null);
        // Binding must run before any of the view fields below are used.
        ButterKnife.inject(this, view);

        view.setOnTouchListener(this);

        //返回键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
                KeyBoardHelper.hideKeyboard(getActivity(), inputEditText);
            }
        });

        title.setText("创建任务");

        rightBtn.setText("下一步");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content only shows a message. Otherwise the content string is built again
                // and passed on.
                if (TextUtils.isEmpty(getContentString())){
                    showToast("任务内容不能为空");
                }else {
                    TaskChooseMemberFragment.openFragment(getActivity(),getContentString());
                }

                KeyBoardHelper.hideKeyboard(getActivity(), inputEditText);
            }
        });


        // Must exist before any pick or recording can add to it.
        attachments = new ArrayList<>();

        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Log.d("devlog", "source " + source);

                Drawable drawable = null;
                try {
                    source = URLDecoder.decode(source, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ResInformationDto info = ResInformationDto.parserJson(source);
                String localUrl = info.getFilePath();

                // Any type other than IMAGE or SOUND leaves the drawable null.
                if (info.getType().equals("IMAGE")) {

                    //待加载的图片
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    //只加载图片边框，不加载图片内容
                    options.inJustDecodeBounds = true;

                    //获取图片的宽度和高度
                    BitmapFactory.decodeFile(localUrl, options);
                    int imageHeight = options.outHeight;
                    int imageWidth = options.outWidth;
                    String imageType = options.outMimeType;

                    Log.d("devlog", "imageHeight " + imageHeight + " imageWidth " + imageWidth + " imageType " + imageType);


                    //计算压缩比例
                    int targetWidth = Screen.getScreenWidth() / 4;
                    // The image is halved until half its width fits a quarter of the screen. For
                    // example, on a 1080 screen the target is 270; a 4000-wide image has half
                    // 2000, and 2000, 1000 and 500 all exceed 270, so the factor doubles to 8 and
                    // 2000/8 = 250 stops the loop. A 300-wide image gives 150, so the factor stays
                    // 1.
                    options.inSampleSize = 1;
                    if (imageWidth > Screen.getScreenWidth() / 4) {
                        int halfImageWidth = imageWidth / 2;
                        while ((halfImageWidth / options.inSampleSize) > targetWidth) {
                            options.inSampleSize *= 2;
                        }
                    }

                    options.inJustDecodeBounds = false;

                    Bitmap imageBitmap = BitmapFactory.decodeFile(localUrl, options);

                    drawable = new BitmapDrawable(getResources(), imageBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } else if (info.getType().equals("SOUND")) {
                    drawable = getActivity().getResources().getDrawable(R.mipmap.ic_voice);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }

                return drawable;
            }
        };

        //监听软键盘高度变化
        listenKeyboardLayout(view, inputToolsLayout);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can come before the image button was ever used, so the dialog may need creating
        // here.
        if (imagePickDialog == null) {
            createImagePickDialog();
        }

        imagePickDialog.onActivityResult(requestCode, resultCode, data);
    }

    public void onAddVoiceBtnClick(View view) {
        if (recordDialog == null) {
            recordDialog = new RecordDialog(getActivity());
            // Only the stop event does anything; stopRecording reads the shared recorder state.
            recordDialog.setStateListener(new RecordDialog.onRecordStateChangeListener() {
                @Override
                public void onRecordStart() {

                }

                @Override
                public void onRecordStop() {
                    stopRecording();
                }
            });
        }
        // The dialog is shown before recording starts, because a failed prepare dismisses it.
        recordDialog.show();

        startRecording();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed.
        ButterKnife.reset(this);
    }
}
