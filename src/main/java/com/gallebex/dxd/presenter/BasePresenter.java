/*
 * Holds the base for presenters: subclasses build form fields with params or multipart parts with
 * parts, then pass a backend call to request. request runs the call on the io scheduler and
 * reports to the callback on the main thread, tagged with the presenter's tag. Callers tell
 * several presenters apart by that tag.
 */
package com.gallebex.dxd.presenter;

import com.gallebex.dxd.api.ApiClient;
import com.gallebex.dxd.api.ApiService;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.http.BaseResponse;
import com.gallebex.dxd.rxbus.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Runs one backend method and reports to the callback on the main thread: start, then success
 * with the data or an error with status and message, then finish. A token failure also posts
 * RxBus code 5, being pushed offline code 3, each with the message.
 */
public class BasePresenter {

    protected final String tag;
    protected final RequestCallback callback;

    public BasePresenter(String tag, RequestCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    protected ApiService api() {
        return ApiClient.getApiService();
    }

    /**
     * Form fields from name, value pairs; a null value is left out.
     */
    protected static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        // Pairs are read two at a time. A trailing name with no value is skipped, so params("a",
        // 1, "b", null, "c") gives {a=1}. A repeated name keeps its last value.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                // Names become strings through String.valueOf. Values keep their own type, such as
                // an int page.
                params.put(String.valueOf(pairs[i]), pairs[i + 1]);
            }
        }
        return params;
    }

    /**
     * Multipart parts: each file as an image under its name, then the text fields; a null map or
     * value adds nothing.
     */
    protected static List<MultipartBody.Part> parts(Map<String, File> files, Map<String, String> fields) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            for (Map.Entry<String, File> file : files.entrySet()) {
                parts.add(MultipartBody.Part.createFormData(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("image/*"), file.getValue())));
            }
        }
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getValue() != null) {
                    parts.add(MultipartBody.Part.createFormData(field.getKey(), field.getValue()));
                }
            }
        }
        return parts;
    }

    protected <T> void request(Observable<BaseResponse<T>> call) {
        // The call runs on the io scheduler and every callback is delivered on the main thread. No
        // Disposable is kept, so the request is never cancelled from here.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This fires as soon as subscribe is called, before the network call has
                        // finished.
                        callback.onRequestStart(tag);
                    }

                    @Override
                    public void onNext(BaseResponse<T> response) {
                        // A null or unknown status counts as failure, because the comparison
                        // starts from the constant.
                        if (Constants.STATUS_OK.equals(response.getStatus())) {
                            callback.onRequestSuccess(tag, response.getData());
                            return;
                        }
                        if (Constants.CODE_NEG_100.equals(response.getStatus())) {
                            // For these two statuses the RxBus post happens before the callback's
                            // error, so app-wide subscribers hear it even if the screen ignores
                            // errors.
                            RxBus.getDefault().post(5, response.getMsg());
                        } else if (Constants.CODE_NEG_2.equals(response.getStatus())) {
                            RxBus.getDefault().post(3, response.getMsg());
                        }
                        // Every status other than OK reaches the callback as an error with its
                        // status and message. onComplete then still follows, so finish is
                        // reported.
                        callback.onRequestError(tag, response.getStatus(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse failure has no status, so the code is "" and the
                        // message is the exception's, which may be null. finish is called here
                        // because onComplete never follows an error.
                        callback.onRequestError(tag, "", e.getMessage());
                        callback.onRequestFinish(tag);
                    }

                    @Override
                    public void onComplete() {
                        callback.onRequestFinish(tag);
                    }
                });
    }
}
