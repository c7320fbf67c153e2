/*
 * Sets the response type to STRING, then hands a type 0 request to RequestExecutor.enqueueCall and
 * a type 2 request to createUploadObservable.
 */
package unnamed;

public class StringRequest extends RequestBase<StringRequest>{

    public StringRequest(Builder builder) {
        super(builder);
    }

    public AbstractObservable<String> toStringResult(){
        setResponseType(ResponseType.STRING);
        // 0: normal request, 2: upload
        if (getRequestType() == 0){
            return RequestExecutor.enqueueCall(this);
        }else if (getRequestType() == 2){
            return RequestExecutor.createUploadObservable(this);
        }else {
            // Any other request type yields null, after the response type has already been set.
            return null;
        }
    }


    /**
     * build passes the builder itself to the constructor, which forwards it to RequestBase.
     */
    public static class Builder extends RequestBase.RequestBuilderBase<Builder>{

        public Builder(String url) {
            super(url);
        }

        @Override
        public StringRequest build() {
            return new StringRequest(this);
        }
    }

}
