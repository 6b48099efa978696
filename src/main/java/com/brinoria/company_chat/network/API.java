/*
 * Sends each of the app's server calls as an HTTP request whose URL is BaseHttp.baseUrl plus an
 * endpoint name. Most methods fill a string map of parameters, give it and the URL to a new
 * BaseHttp built around a response event class, and call send. They return nothing, so the event
 * class is their only link to a result. getAsync, getWithParams and uploadResource instead enqueue
 * calls on this class's own shared OkHttp client and hand the outcome to a caller-supplied
 * Callback. Every method is static, and the client and the PNG media type are the only shared
 * state.
 */
package com.brinoria.company_chat.network;

import android.text.TextUtils;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.brinoria.company_chat.event.api.CancelInterestResponseEvent;
import com.brinoria.company_chat.event.api.ChangePasswordResponseEvent;
import com.brinoria.company_chat.event.api.CommitPrivateEvent;
import com.brinoria.company_chat.event.api.ComplainResponseEvent;
import com.brinoria.company_chat.event.api.ComplaintReportEvent;
import com.brinoria.company_chat.event.api.GetCategoryListResponseEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoAuthorListResponseEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoByAllAuthorListResponseEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoByAuthorListResponseEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoListResponseEvent;
import com.brinoria.company_chat.event.api.GetCompanyUserListResponseEvent;
import com.brinoria.company_chat.event.api.GetContactsResponseEvent;
import com.brinoria.company_chat.event.api.GetInterestUserResponseEvent;
import com.brinoria.company_chat.event.api.GetReceivedComplainResponseEvent;
import com.brinoria.company_chat.event.api.GetReceivedEvaluationResponseEvent;
import com.brinoria.company_chat.event.api.GetReceivedTaskResponseEvent;
import com.brinoria.company_chat.event.api.GetSentAnnouncementResponseEvent;
import com.brinoria.company_chat.event.api.GetSentComplainResponseEvent;
import com.brinoria.company_chat.event.api.GetSentEvaluationResponseEvent;
import com.brinoria.company_chat.event.api.GetSentTaskResponseEvent;
import com.brinoria.company_chat.event.api.GetTaskStateResponseEvent;
import com.brinoria.company_chat.event.api.GetUserProfileResponseEvent;
import com.brinoria.company_chat.event.api.LoginResponseEvent;
import com.brinoria.company_chat.event.api.RegisterResponseEvent;
import com.brinoria.company_chat.event.api.ReplyComplaintResponseEvent;
import com.brinoria.company_chat.event.api.SearchUserResponseEvent;
import com.brinoria.company_chat.event.api.SendAnnouncementResponseEvent;
import com.brinoria.company_chat.event.api.SendEvaluationResponseEvent;
import com.brinoria.company_chat.event.api.SendInterestRequestResponseEvent;
import com.brinoria.company_chat.event.api.SendSmsCodeResponseEvent;
import com.brinoria.company_chat.event.api.SendTaskResponseEvent;
import com.brinoria.company_chat.event.api.UpdateProfileResponseEvent;
import com.brinoria.company_chat.event.api.VersionCheckEvent;
import com.brinoria.company_chat.event.api.VideoClickEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class API {

    /**
     * One client is shared by getAsync, getWithParams and uploadResource, so those calls share its
     * connection pool and interceptors. The field is private, so the BaseHttp-based methods can't
     * send through it.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    static {

        // The static block runs once when the class loads, before any method here can run. Every
        // request made through httpClient therefore passes through the Stetho network interceptor.
        httpClient.networkInterceptors().add(new StethoInterceptor());

    }

    /**
     * Used as the content type of the file part in every upload, whatever the file really holds. A
     * JPEG sent through uploadFile is still labeled image/png.
     */
    private static final MediaType imageMediaType = MediaType.parse("image/png");

    /**
     * Sends GetCategories.do with an empty map that is never null, the same shape
     * getCategoryAuthors uses.
     */
    public static void getCategories(){

        BaseHttp h = new BaseHttp(GetCategoryListResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetCategories.do");
        h.setParams(new HashMap<String, String>());
        h.send();

    }

    /**
     * Page size is fixed at 20 and category_id is always sent. A page of 0 or less leaves the page
     * key out, so getCategoryVideos(3, 0) sends only category_id=3 and limit=20.
     */
    public static void getCategoryVideos(int categoryId, int page){
        BaseHttp h = new BaseHttp(GetCategoryVideoListResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetAlbumInfo.do");

        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", String.valueOf(categoryId));
        params.put("limit", String.valueOf(20));
        if(page > 0) params.put("page", String.valueOf(page));

        h.setParams(params);
        h.send();
    }


    /**
     * The keyword argument is sent under the user_id key, and only when it is non-null and
     * non-empty. For example, getReceivedTasks(2, "") sends page=2 and limit=20 with no user_id.
     */
    public static void getReceivedTasks(int page, String keyword){
        BaseHttp h = new BaseHttp(GetReceivedTaskResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetReceivedTasks.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }

    /**
     * flag is always sent, even when it is 0, while page and the keyword (as user_id) are dropped
     * when they are not positive or are empty. getCompanyUsers(0, null, 1) sends flag=1 and
     * limit=20.
     */
    public static void getCompanyUsers(int page, String keyword, int flag){
        BaseHttp h = new BaseHttp(GetCompanyUserListResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetCompanyUserList.do");

        HashMap<String, String> params = new HashMap<>();
        if(page > 0) params.put("page", String.valueOf(page));
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        params.put("flag", String.valueOf(flag));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }


    /**
     * Uploads with type "0" through uploadResource. The Callback is invoked by OkHttp's enqueue on
     * a worker thread, not the Android main thread.
     */
    public static void uploadFile(File file,Callback callback){
        uploadResource("0", file, callback);
    }

    /**
     * If the phone number is null or empty, the request goes out with an empty parameter map.
     */
    public static void sendSmsCode(String phoneNumber){
        BaseHttp h = new BaseHttp(SendSmsCodeResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "SendSMSCode.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(phoneNumber)) params.put("phone_number", phoneNumber);

        h.setParams(params);
        h.send();
    }



    /**
     * Makes a plain GET with no extra headers. Request.Builder.url rejects a malformed URL by
     * throwing before anything is enqueued. The method returns at once, and the response or
     * failure reaches only the callback.
     */
    public static void getAsync(String url,Callback callback){
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Despite the name, every map entry becomes a request header, not a query parameter, and the
     * URL is sent unchanged.
     */
    public static void getWithParams(String url,Callback callback,HashMap<String,String> params){
        Request.Builder builder = new Request.Builder().url(url);

        // Keys are copied into a list and then looked up by index, so headers are added in the
        // HashMap's iteration order, not in insertion order. A null map throws here, before any
        // request is built.
        Iterator<String> iterator = params.keySet().iterator();
        List<String> list = new ArrayList<>();
        while (iterator.hasNext()){
            list.add(iterator.next());
        }
        // params.size() equals the list size because the list was filled from this same key set
        // with no change in between. Map keys are unique, so each key yields one header.
        for(int i = 0;i < params.size();i++){
            builder.header(list.get(i),params.get(list.get(i)));
        }
        httpClient.newCall(builder.build()).enqueue(callback);
    }

    /**
     * Uploads the file to UploadRes.do as multipart form data with the given type.
     */
    public static void uploadResource(String type,File file,Callback callback){
        // The multipart body has two parts in this order: the plain-text "type" field, then the
        // file. The filename is file.getName() in quotes, so spaces and semicolons stay in it.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"type\""),
                        RequestBody.create(null, type))
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\" ; filename=\"" + file.getName() + "\""),
                        RequestBody.create(imageMediaType, file))
                .build();
        // post() makes this a POST to UploadRes.do carrying the two-part body built above.
        Request request = new Request.Builder()
                .url(BaseHttp.baseUrl + "UploadRes.do")
                .post(requestBody)
                .build();
        // The call is enqueued, so the file is read later, when OkHttp writes the body. It must
        // still exist and be readable after uploadResource returns.
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Each credential is added only when non-empty. A blank password leaves the password key out
     * instead of sending an empty string.
     */
    public static void login(String telePhone, String passWord){
        BaseHttp h = new BaseHttp(LoginResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "Login.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(telePhone)) params.put("telephone", telePhone);
        if(!TextUtils.isEmpty(passWord)) params.put("password", passWord);

        h.setParams(params);
        h.send();
    }

    /**
     * flag is always sent as a decimal string. Either user ID is dropped when it is null or empty.
     */
    public static void sendInterestRequest(String sendUserId, String receiveUserId, int flag){
        BaseHttp h = new BaseHttp(SendInterestRequestResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "SendInterestRequest.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(sendUserId)) params.put("send_user_id", sendUserId);
        if(!TextUtils.isEmpty(receiveUserId)) params.put("receive_user_id", receiveUserId);
        params.put("flag", String.valueOf(flag));

        h.setParams(params);
        h.send();
    }


    /**
     * Only non-empty fields are sent. This method therefore has no way to send an empty icon or
     * nick name; such a field is just absent.
     */
    public static void updateProfile(String userId, String icon, String nickName){
        BaseHttp h = new BaseHttp(UpdateProfileResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "UpdateProfile.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(icon)) params.put("icon", icon);
        if(!TextUtils.isEmpty(nickName)) params.put("nick_name", nickName);

        h.setParams(params);
        h.send();
    }

    /**
     * All four fields are optional in the map. Calling with only a phone number sends telephone
     * alone.
     */
    public static void register(String phoneNumber, String nickName, String passWord, String code){
        BaseHttp h = new BaseHttp(RegisterResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "Register.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(phoneNumber)) params.put("telephone", phoneNumber);
        if(!TextUtils.isEmpty(nickName)) params.put("nick_name", nickName);
        if(!TextUtils.isEmpty(passWord)) params.put("password", passWord);
        if(!TextUtils.isEmpty(code)) params.put("code", code);

        h.setParams(params);
        h.send();
    }


    // albums by artist:
    public static void getCategoryAuthors(){

        // Same empty-map request as getCategories, aimed at GetAlbumAuthor.do.
        BaseHttp h = new BaseHttp(GetCategoryVideoAuthorListResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetAlbumAuthor.do");
        h.setParams(new HashMap<String, String>());
        h.send();

    }

    /**
     * Still callable. It builds the same parameters as getVideosByAllAuthors (author_id, limit 20,
     * optional page) but targets GetAlbumByAuthor.do and uses a different event class.
     */
    @Deprecated
    public static void getCategoryVideosByAuthor(int authorId, int page){
        BaseHttp h = new BaseHttp(GetCategoryVideoByAuthorListResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetAlbumByAuthor.do");

        HashMap<String, String> params = new HashMap<>();
        params.put("author_id", String.valueOf(authorId));
        params.put("limit", String.valueOf(20));
        if(page > 0) params.put("page", String.valueOf(page));

        h.setParams(params);
        h.send();

    }


    /**
     * Same paging and keyword rules as getReceivedTasks, aimed at GetSentTasks.do.
     */
    public static void getSentTasks(int page, String keyword){
        BaseHttp h = new BaseHttp(GetSentTaskResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetSentTasks.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }


    /**
     * Same upload as uploadFile, but with type "1" in the form's type part.
     */
    public static void uploadFileSecondType(File file,Callback callback){
        uploadResource("1", file, callback);
    }

    /**
     * An empty userId yields an empty parameter map, not an error.
     */
    public static void getContacts(String userId){
        BaseHttp h = new BaseHttp(GetContactsResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetContacts.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);

        h.setParams(params);
        h.send();
    }


    /**
     * Either ID, both or neither may be sent. With both empty, the map is empty.
     */
    public static void getUserProfile(String userId, String huanxinId){
        BaseHttp h = new BaseHttp(GetUserProfileResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetUserProfile.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(huanxinId)) params.put("huanxin_id", huanxinId);

        h.setParams(params);
        h.send();
    }


    /**
     * receiverIds is passed through as one string under receive_user_id_list. It isn't split or
     * checked here, so its format is whatever the caller built.
     */
    public static void sendTask(String userId, String content, String receiverIds){
        BaseHttp h = new BaseHttp(SendTaskResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "SendTask.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(receiverIds)) params.put("receive_user_id_list", receiverIds);
        if(!TextUtils.isEmpty(content)) params.put("content", content);

        h.setParams(params);
        h.send();
    }


    /**
     * Unlike most methods here, no value is checked for emptiness. HashMap accepts nulls, so a
     * null argument goes into the map, and what BaseHttp does with it isn't decided here. The
     * creator is sent under created_user_id.
     */
    public static void reportComplaint(String complaintType, String complaintId, String complaintReason, String createUserId){
        BaseHttp h = new BaseHttp(ComplaintReportEvent.class);
        h.setUrl(BaseHttp.baseUrl + "ComplaintReport.do");

        HashMap<String, String> params = new HashMap<>();
        params.put("complaint_type", complaintType);
        params.put("complaint_id", complaintId);
        params.put("complaint_reason", complaintReason);
        params.put("created_user_id", createUserId);

        h.setParams(params);
        h.send();
    }

    /**
     * author_id and limit are always sent, and page only when positive. getVideosByAllAuthors(5,
     * 1) sends author_id=5, limit=20, page=1.
     */
    public static void getVideosByAllAuthors(int authorId, int page){
        BaseHttp h = new BaseHttp(GetCategoryVideoByAllAuthorListResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetAlbumVideoByAuthor.do");

        HashMap<String, String> params = new HashMap<>();
        params.put("author_id", String.valueOf(authorId));
        params.put("limit", String.valueOf(20));
        if(page > 0) params.put("page", String.valueOf(page));

        h.setParams(params);
        h.send();
    }


    /**
     * Same paging and keyword rules as getReceivedTasks, aimed at GetTaskState.do.
     */
    public static void getTaskState(int page, String keyword){
        BaseHttp h = new BaseHttp(GetTaskStateResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetTaskState.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }


    /**
     * user_id is sent only when non-empty; otherwise the map is empty.
     */
    public static void getInterestUsers(String userId){
        BaseHttp h = new BaseHttp(GetInterestUserResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetInterestUsers.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);

        h.setParams(params);
        h.send();
    }

    /**
     * Both fields are optional. An empty content is left out rather than sent blank.
     */
    public static void complain(String userId, String content){
        BaseHttp h = new BaseHttp(ComplainResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "Complain.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(content)) params.put("content", content);

        h.setParams(params);
        h.send();
    }


    /**
     * Same parameter shape as sendTask, with the receivers joined in one string under
     * receive_user_id_list, but sent to SendEvaluation.do.
     */
    public static void sendEvaluation(String userId, String content, String receiverIds){
        BaseHttp h = new BaseHttp(SendEvaluationResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "SendEvaluation.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(receiverIds)) params.put("receive_user_id_list", receiverIds);
        if(!TextUtils.isEmpty(content)) params.put("content", content);

        h.setParams(params);
        h.send();
    }


    /**
     * All four values are put unchecked, so null or empty IDs and names still appear as keys in
     * the map.
     */
    public static void reportVideoClick(String userId, String userName, String videoId, String videoName){
        BaseHttp h = new BaseHttp(VideoClickEvent.class);
        h.setUrl(BaseHttp.baseUrl + "StatsVideoClick.do");

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("user_name", userName);
        params.put("video_id", videoId);
        params.put("video_name", videoName);

        h.setParams(params);
        h.send();
    }


    /**
     * Same paging and keyword rules as getReceivedTasks, aimed at GetSentEvaluation.do.
     */
    public static void getSentEvaluations(int page, String keyword){
        BaseHttp h = new BaseHttp(GetSentEvaluationResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetSentEvaluation.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }

    /**
     * Either or both search keys may be sent, and empty ones are dropped.
     */
    public static void searchUser(String userId, String telePhone){
        BaseHttp h = new BaseHttp(SearchUserResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "SearchUser.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(telePhone)) params.put("telephone", telePhone);

        h.setParams(params);
        h.send();
    }


    /**
     * An empty old or new password leaves that key out entirely, so the request can go out with
     * only one of the two.
     */
    public static void changePassword(String userId, String oldPassword, String newPassword){
        BaseHttp h = new BaseHttp(ChangePasswordResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "ChangePassword.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(oldPassword)) params.put("old_password", oldPassword);
        if(!TextUtils.isEmpty(newPassword)) params.put("new_password", newPassword);

        h.setParams(params);
        h.send();
    }

    /**
     * Same paging and keyword rules as getReceivedTasks, aimed at GetReceivedEvaluation.do.
     */
    public static void getReceivedEvaluations(int page, String keyword){
        BaseHttp h = new BaseHttp(GetReceivedEvaluationResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetReceivedEvaluation.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }

    /**
     * Each ID is sent only when non-empty.
     */
    public static void cancelInterest(String userId, String interestUserId){
        BaseHttp h = new BaseHttp(CancelInterestResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "CancelInterest.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(interestUserId)) params.put("interest_user_id", interestUserId);

        h.setParams(params);
        h.send();
    }


    /**
     * Each of the three fields is dropped when empty. The reply text goes under reply_content.
     */
    public static void replyComplaint(String userId, String complaintId, String replyContent){
        BaseHttp h = new BaseHttp(ReplyComplaintResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "ReplyComplaint.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(complaintId)) params.put("complaint_id", complaintId);
        if(!TextUtils.isEmpty(replyContent)) params.put("reply_content", replyContent);

        h.setParams(params);
        h.send();
    }


    /**
     * Same paging and keyword rules as getReceivedTasks, aimed at GetSentComplaints.do.
     */
    public static void getSentComplaints(int page, String keyword){
        BaseHttp h = new BaseHttp(GetSentComplainResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetSentComplaints.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }

    /**
     * Both values are put unchecked, so nulls reach the map as they are.
     */
    public static void commitPrivilegeCode(String privilegeCode, String companyId){
        BaseHttp h = new BaseHttp(CommitPrivateEvent.class);
        h.setUrl(BaseHttp.baseUrl + "CommitPrivilegeCode.do");

        HashMap<String, String> params = new HashMap<>();
        params.put("privilege_code", privilegeCode);
        params.put("company_id", companyId);

        h.setParams(params);
        h.send();
    }

    /**
     * The keys differ from the argument names: content is sent as description and flag as
     * user_type. Each is dropped when empty.
     */
    public static void sendAnnouncement(String userId, String flag, String content){
        BaseHttp h = new BaseHttp(SendAnnouncementResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "SendAnnouncement.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)) params.put("user_id", userId);
        if(!TextUtils.isEmpty(content)) params.put("description", content);
        if(!TextUtils.isEmpty(flag)) params.put("user_type", flag);

        h.setParams(params);
        h.send();
    }

    /**
     * Same paging and keyword rules as getReceivedTasks, aimed at GetReceivedComplaints.do.
     */
    public static void getReceivedComplaints(int page, String keyword){
        BaseHttp h = new BaseHttp(GetReceivedComplainResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetReceivedComplaints.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }


    /**
     * All three values are put unchecked. The version argument goes under client_version.
     */
    public static void checkVersion(String appId, String version,String channel){
        BaseHttp h = new BaseHttp(VersionCheckEvent.class);
        h.setUrl(BaseHttp.baseUrl + "VersionCheck.do");

        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("client_version", version);
        params.put("channel", channel);

        h.setParams(params);
        h.send();

    }

    /**
     * Same paging and keyword rules as getReceivedTasks, aimed at GetSentAnnouncement.do.
     */
    public static void getSentAnnouncements(int page, String keyword){
        BaseHttp h = new BaseHttp(GetSentAnnouncementResponseEvent.class);
        h.setUrl(BaseHttp.baseUrl + "GetSentAnnouncement.do");

        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(keyword)) params.put("user_id", keyword);
        if(page > 0) params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(20));

        h.setParams(params);
        h.send();
    }


}
