/*
 * Opens one video entry and plays it. onCreateView picks a site-specific parser from the video
 * URL, gives it the title bar and web view through a ParserViewHolder, and reports the click to
 * the server. The parse result arrives later as a VideoParserEvent, which onEventMainThread stores
 * before releasing loadLatch. The play button waits on that latch on a background thread, then
 * starts VideoActivity with the stored URLs. Events reach the fragment only between onResume() and
 * onPause(), and the sticky registration lets a parse that finished earlier still be delivered.
 */
package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.browser.Parser.Ku6Parser;
import com.brinoria.company_chat.browser.Parser.ParserImpl;
import com.brinoria.company_chat.browser.Parser.ParserView;
import com.brinoria.company_chat.browser.Parser.ParserViewHolder;
import com.brinoria.company_chat.browser.Parser.TudouParser;
import com.brinoria.company_chat.browser.Parser.VideoParser;
import com.brinoria.company_chat.browser.Parser.YoukuParser;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.VIDEO;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.VideoParserEvent;
import com.brinoria.company_chat.event.api.VideoClickEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.videoplayer.VideoActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class WebFragment extends BaseFragment {

    ImageView backButton;

    TextView titleText;

    RelativeLayout titleLayout;

    TextView rightButton;

    WebView webView;

    Button actionButton;

    ImageView videoImage;

    /**
     * The entry passed in by startWebFragment. onCreateView reads it from the params, and the
     * right button sends it with a complaint.
     */
    VIDEO video;

    /**
     * Holds this fragment's own views so the parser can update the title bar, image and web view.
     */
    private ParserViewHolder parserViewHolder;

    private ParserImpl parser;

    // 视频解析完成前，播放操作在此等待
    CountDownLatch loadLatch;

    /**
     * Null until the first VideoParserEvent arrives. It is written on the main thread before
     * loadLatch is counted down, and the play thread reads it only after await() returns, so the
     * latch's happens-before rule makes the write visible there.
     */
    VideoParserEvent parserEvent;

    /**
     * The activity must be a MainActivity, or the cast throws ClassCastException. The VIDEO is
     * stored under "tag_client_url", the key onCreateView reads back, so the two must change
     * together.
     */
    public static void startWebFragment(Activity activity, VIDEO video){
        MainActivity mainActivity = (MainActivity) activity;

        HashMap<String,Object> params = new HashMap<>();
        params.put("tag_client_url",video);// parser url

        mainActivity.pushFragment(WebFragment.class,params);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web, null);

        backButton = (ImageView) view.findViewById(R.id.back);
        titleText = (TextView) view.findViewById(R.id.title);
        titleLayout = (RelativeLayout) view.findViewById(R.id.webTitleLayout);
        rightButton = (TextView) view.findViewById(R.id.rightBtn);
        webView = (WebView) view.findViewById(R.id.web);
        actionButton = (Button) view.findViewById(R.id.action);
        videoImage = (ImageView) view.findViewById(R.id.title_img);

        // Each new view gets a fresh latch with a count of 1. The first VideoParserEvent opens it,
        // and later countDown calls on a zero count have no effect.
        loadLatch = new CountDownLatch(1);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        rightButton.setText("投诉");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             ReportFragment.start(getActivity(), video);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no parser (no page URL or an unknown site), so no parse result to wait for
                if(parser == null){
                    return;
                }

                // A count of 1 means the parse has not finished, so the loading indicator is
                // shown. The thread below closes it once the wait ends.
                if(loadLatch.getCount() == 1){
                    EventBus.getDefault().post(new ShowLoadingEvent());
                }

                // Waiting on the latch blocks, so it runs off the UI thread, on a thread of its own
                // that ends after the wait.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Returns at once if the parse already finished. There is no timeout,
                            // so if a parse fails and no VideoParserEvent arrives this thread waits.
                            loadLatch.await();
                        } catch (InterruptedException ex){
                            // 中断时直接继续
                        }

                        EventBus.getDefault().post(new CloseLoadingEvent());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Passes the urls list and the single url from the stored parse
                                // event.
                                VideoActivity.start(getActivity(), parserEvent.getUrls(), parserEvent.getUrl());
                            }
                        });

                    }
                }).start();
            }
        });

        // 初始化 parser viewHolder(用于影响到parser)
        parserViewHolder = new ParserViewHolder();
        parserViewHolder.backButton = backButton;
        parserViewHolder.titleText = titleText;
        parserViewHolder.titleLayout = titleLayout;
        parserViewHolder.rightButton = rightButton;
        parserViewHolder.webView = webView;
        parserViewHolder.videoImage = videoImage;

        // video

        video = (VIDEO) getParams().get("tag_client_url");

        // A null or empty URL skips both the parser and the click report, which leaves parser null
        // so the play button does nothing. For example, a URL containing "tudou" and nothing else
        // gets a TudouParser.
        if(!TextUtils.isEmpty(video.getVideo_url())){
            VideoParser videoParser = null;

            // These checks run in order and each can replace the last, so if a URL holds several
            // names the last match (ku6) wins. If none match, videoParser stays null and so does
            // parser.
            if(video.getVideo_url().contains("youku")){
                videoParser = new YoukuParser(new ParserView(),getActivity(), parserViewHolder, video.getVideo_url());
            }

            if(video.getVideo_url().contains("tudou")){
                videoParser = new TudouParser(new ParserView(),getActivity(), parserViewHolder, video.getVideo_url());
            }

            if(video.getVideo_url().contains("ku6")){
                videoParser = new Ku6Parser(new ParserView(),getActivity(), parserViewHolder, video.getVideo_url());
            }

            if(videoParser != null){
             // Prepare and complete run at once on creation; playback is resumed later in onPause().
             parser = new ParserImpl(videoParser);

            parser.onPrepare();

            parser.onComplete();
            }

            // Sends the current user's id and name with the video's id and name. This runs for
            // every non-empty URL, whether or not a parser matched.
            API.reportVideoClick(UserModel.getInstance().getUser().getId(),
                    UserModel.getInstance().getUser().getName(),
                    String.valueOf(video.getId()),
                    video.getVideo_name());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes only when not yet registered, which avoids registering twice if onResume() runs
        // again.
        if(parser != null)
            parser.onRelease();
        // registerSticky also delivers a VideoParserEvent already posted as sticky. A parse that
        // finished while the fragment was unregistered therefore still opens the latch.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(parser != null)
            parser.onPlay();

        // Unsubscribes, pairing with the register in onResume(), so events stop reaching this fragment
        // while it is in this state.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        if(parser != null)
            parser.onPause();
        super.onDestroy();
    }

    /**
     * Parses the reply into a BaseDto. A nonzero result with non-null data shows the data's text
     * as a toast. A zero result or null data shows nothing.
     */
    public void onEvent(VideoClickEvent videoClickEvent){

        BaseDto dto = BaseDto.parserJson(videoClickEvent.message);
        if(dto.getResult()!= 0 && dto.getData()!= null){
            showToast(dto.getData().toString());
        }
    }

    public void onEventMainThread(VideoParserEvent videoParserEvent){
        // Removing the sticky event stops a later registerSticky in onResume() from delivering it
        // again and re-running this handler.
        EventBus.getDefault().removeStickyEvent(videoParserEvent);
        parserEvent = videoParserEvent;

        ImageLoadHelper.displayImage(parserEvent.getTitle(), videoImage);
        // Releases a waiting play thread. After this, taps pass await() at once.
        loadLatch.countDown();
        // Also closes the loading indicator a tap may have shown before the parse finished.
        EventBus.getDefault().post(new CloseLoadingEvent());

    }

}
