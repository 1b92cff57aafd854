package app.upload;

/**
 * Told how a cover upload ended: the image URL, or an error message.
 */
public interface UploadListener {
    void onSuccess(String imgUrl);

    void onError(String message);
}
