/*
 * Callback pair that receives either an OkHttp Response with data of type T, or an ApiError.
 */
package unnamed;

import okhttp3.Response;

public interface ResponseCallback<T> {
  void onSuccess(Response response, T data);
  void onFailure(ApiError error);
}
