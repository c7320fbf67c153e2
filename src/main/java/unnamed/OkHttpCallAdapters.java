/*
 * Turns an ApiRequest into an observable that runs the HTTP call synchronously with OkHttp when
 * subscribed, records timing and byte counts, and delivers one parsed value or one error.
 * enqueueCall builds the request and its Call at once, and CallObservable clones that call for
 * each subscription. createUploadObservable waits until subscription to build the request and
 * wraps the body together with the request's progress listener. In both, the Disposable given to
 * the observer cancels the call, emissions are guarded by isCanceled checks, and the response is
 * passed to ResponseCloser in finally whatever the outcome.
 */
package unnamed;

import android.net.TrafficStats;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpCallAdapters {

    public static <T> AbstractObservable<T> enqueueCall(ApiRequest apiRequest) {
        Request.Builder builder = new Request.Builder().url(apiRequest.getUrl());
        HttpClientProvider.prepareBuilder(builder, apiRequest);
        // method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH, 6 OPTIONS
        switch (apiRequest.getMethod()) {
            case 0:
                builder = builder.get();
                break;
            case 1:
                builder = builder.post(apiRequest.getBody());
                break;
            case 2:
                builder = builder.put(apiRequest.getBody());
                break;
            case 3:
                builder = builder.delete(apiRequest.getBody());
                break;
            case 4:
                builder = builder.head();
                break;
            case 5:
                builder = builder.patch(apiRequest.getBody());
                break;
            case 6:
                // OPTIONS is set by name with a null body, since the builder has no dedicated
                // method for it.
                builder = builder.method("OPTIONS", null);
                break;
            // An unknown code leaves OkHttp's default method for Request.Builder, which is GET.
            default:
                break;
        }
        if (apiRequest.getCacheControl() != null) {
            builder.cacheControl(apiRequest.getCacheControl());
        }
        Request request = builder.build();
        if (apiRequest.getClient() != null) {
            // A request-specific client is rebuilt to use the shared client's cache, so both
            // clients read and write the same cached responses.
            apiRequest.setCall(apiRequest.getClient().newBuilder().cache(HttpClientProvider.client.cache()).build().newCall(request));
        } else {
            apiRequest.setCall(HttpClientProvider.client.newCall(request));
        }
        // The Call is stored on the request here but runs only when the observable is subscribed.
        return new CallObservable<>(apiRequest);
    }

    public static <T> AbstractObservable<T> createUploadObservable(ApiRequest apiRequest) {
        return new UploadCallObservable<>(apiRequest);
    }

    public static final class CallObservable<T> extends AbstractObservable<T> {

        public final Call call;
        public ApiRequest request;

        public CallObservable(ApiRequest apiRequest) {
            this.request = apiRequest;
            this.call = apiRequest.getCall();
        }

        @Override
        public void subscribeActual(Observer2<? super T> observer) {
            boolean enqueued = false;
            // An OkHttp Call can be executed only once, so each subscription clones it;
            // subscribing twice therefore sends the request twice.
            final Call call = this.call.clone();
            // onSubscribe comes before execute, so the observer can dispose of the blocking call,
            // and thereby cancel it, while it runs.
            observer.onSubscribe(new CallDisposable(call));
            Response response = null;
            try {
                long elapsedMs = System.currentTimeMillis();
                long rxBefore = TrafficStats.getTotalRxBytes();
                response = call.execute();
                elapsedMs = System.currentTimeMillis() - elapsedMs;
                // Only responses that did not come from the cache feed the bandwidth sample.
                if (response.cacheResponse() == null) {
                    long requestLength;
                    long rxAfter = TrafficStats.getTotalRxBytes();
                    long contentLength = response.body().contentLength();
                    // TrafficStats returns -1 where counting is unsupported, and then the body's
                    // declared length is kept, which can itself be -1. Example: counters of 10,000
                    // before and 14,096 after record 4,096 bytes.
                    if (!(rxBefore == -1 || rxAfter == -1)) {
                        contentLength = rxAfter - rxBefore;
                    }
                    NetworkStats.getInstance().addSample(contentLength, elapsedMs);
                    // A missing or empty request body is recorded as -1 uploaded bytes rather than
                    // 0.
                    if (request.getBody() == null || request.getBody().contentLength() == 0) {
                        requestLength = -1;
                    } else {
                        requestLength = request.getBody().contentLength();
                    }
                    RequestStats.record(request.getTag(), elapsedMs, requestLength, response.body().contentLength(), false);
                } else if (request.getTag() != null) {
                    // With no network response, the result was served purely from cache and
                    // records zero bytes. If the request also reached the network, the request
                    // body length is recorded.
                    if (response.networkResponse() == null) {
                        RequestStats.record(request.getTag(), elapsedMs, 0, 0, true);
                    } else {
                        long uploadedBytesCount;
                        if (request.getBody() == null || request.getBody().contentLength() == 0) {
                            uploadedBytesCount = -1;
                        } else {
                            uploadedBytesCount = request.getBody().contentLength();
                        }
                        RequestStats.record(request.getTag(), elapsedMs, uploadedBytesCount, 0, true);
                    }
                }
                // Any status of 400 or above becomes an ApiError built from the response before
                // parsing; a canceled call returns without signalling.
                if (response.code() >= 400) {
                    if (!call.isCanceled()) {
                        ApiError apiError = new ApiError(response);
                        RequestStats.logHttpError(apiError, request, response.code());
                        observer.onError(apiError);
                        return;
                    }
                    return;
                }
                ResponseResult result = request.parseResponse(response);
                if (!result.isSuccessful()) {
                    if (!call.isCanceled()) {
                        observer.onError(result.getError());
                        return;
                    }
                    return;
                } else if (!call.isCanceled()) {
                    observer.onNext((T) result.getValue());
                }
                // Marks that a value was delivered; an exception thrown after this point, from
                // onComplete, goes to ErrorHandler instead of a second onError.
                enqueued = true;
                if (!call.isCanceled()) {
                    observer.onComplete();
                }
            } catch (IOException e) {
                // OkHttp reports cancellation as an IOException, so checking isCanceled keeps a
                // disposed subscription from receiving an error.
                if (!call.isCanceled()) {
                    ApiError apiError = new ApiError(e);
                    RequestStats.logError(apiError);
                    observer.onError(apiError);
                }
            } catch (Exception ex) {
                RxErrorLogger.log(ex);
                if (enqueued) {
                    ErrorHandler.handle(ex);
                } else if (!call.isCanceled()) {
                    try {
                        ApiError apiError = new ApiError(ex);
                        RequestStats.logError(apiError);
                        observer.onError(apiError);
                    } catch (Exception secondary) {
                        RxErrorLogger.log(secondary);
                        ErrorHandler.handle(new CompositeError(ex, secondary));
                    }
                }
            } finally {
                ResponseCloser.close(response, request);
            }
        }
    }

    public static final class UploadCallObservable<T> extends AbstractObservable<T> {

        public final ApiRequest request;

        public UploadCallObservable(ApiRequest apiRequest) {
            this.request = apiRequest;
        }

        @Override
        public void subscribeActual(Observer2<? super T> observer) {
            // Building the request happens inside subscription, so a failure before the Call
            // exists is still caught and reported below.
            boolean enqueued = false;
            Response response = null;
            Call call = null;
            try {
                Request.Builder builder = new Request.Builder().url(request.getUrl());
                HttpClientProvider.prepareBuilder(builder, request);
                RequestBody body = request.getUploadBody();
                // The length is read before wrapping and reused for the statistics below.
                long length = body.contentLength();
                builder = builder.post(new ProgressRequestBody(body, request.getProgressListener()));
                if (request.getCacheControl() != null) {
                    builder.cacheControl(request.getCacheControl());
                }
                Request httpRequest = builder.build();
                if (request.getClient() != null) {
                    request.setCall(request.getClient().newBuilder().cache(HttpClientProvider.client.cache()).build().newCall(httpRequest));
                } else {
                    request.setCall(HttpClientProvider.client.newCall(httpRequest));
                }
                call = request.getCall();
                observer.onSubscribe(new CallDisposable(call));
                long currentTimeMillis = System.currentTimeMillis();
                // The stored call is executed directly, not cloned; each subscription builds its
                // own Call in the lines above.
                response = request.getCall().execute();
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (request.getTag() != null) {
                    // Unlike CallObservable, this takes no bandwidth sample and records nothing
                    // without a tag. A network response records the length read before the upload.
                    if (response.cacheResponse() == null) {
                        RequestStats.record(request.getTag(), currentTimeMillis, length, response.body().contentLength(), false);
                    } else if (response.networkResponse() == null) {
                        RequestStats.record(request.getTag(), currentTimeMillis, 0, 0, true);
                    } else {
                        // A zero-length upload is recorded as -1.
                        RequestStats.record(request.getTag(), currentTimeMillis, length == 0 ? -1 : length, 0, true);
                    }
                }
                if (response.code() >= 400) {
                    if (!request.getCall().isCanceled()) {
                        ApiError apiError = new ApiError(response);
                        RequestStats.logHttpError(apiError, request, response.code());
                        observer.onError(apiError);
                        return;
                    }
                    return;
                }
                ResponseResult result = request.parseResponse(response);
                if (!result.isSuccessful()) {
                    if (!request.getCall().isCanceled()) {
                        observer.onError(result.getError());
                        return;
                    }
                    return;
                } else if (!request.getCall().isCanceled()) {
                    observer.onNext((T) result.getValue());
                }
                enqueued = true;
                if (!request.getCall().isCanceled()) {
                    observer.onComplete();
                }
            } catch (IOException e) {
                // call is null when the failure came while building the request, before
                // onSubscribe. A no-op Disposable is sent first so the observer still gets
                // onSubscribe before onError.
                if (call == null || !call.isCanceled()) {
                    if (call == null) {
                        observer.onSubscribe(new Disposable() {
                            @Override
                            public void dispose() {
                            }
                        });
                    }
                    ApiError apiError = new ApiError(e);
                    RequestStats.logError(apiError);
                    observer.onError(apiError);
                }
            } catch (Exception ex) {
                RxErrorLogger.log(ex);
                if (enqueued) {
                    ErrorHandler.handle(ex);
                } else if (call == null || !call.isCanceled()) {
                    try {
                        if (call == null) {
                            observer.onSubscribe(new Disposable() {
                                @Override
                                public void dispose() {
                                }
                            });
                        }
                        ApiError apiError = new ApiError(ex);
                        RequestStats.logError(apiError);
                        observer.onError(apiError);
                    } catch (Exception secondary) {
                        RxErrorLogger.log(secondary);
                        ErrorHandler.handle(new CompositeError(ex, secondary));
                    }
                }
            } finally {
                ResponseCloser.close(response, request);
            }
        }
    }

    /**
     * Disposing cancels the OkHttp call. A blocking execute then fails with an IOException, and
     * the isCanceled checks stop any later emission.
     */
    public static final class CallDisposable implements Disposable {

        public final Call call;

        public CallDisposable(Call call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            this.call.cancel();
        }
    }
}
