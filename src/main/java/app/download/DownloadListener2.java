package app.download;

/**
 * 다운로드 이벤트에 반응하는 리스너
 */
public interface DownloadListener2 {
    /**
     * 다운로드 진행중 상황을 알려주기 위해 호출된다.
     */
    void onProgress(String itemId, long downloaded, long totalSize);

    /**
     * 다운로드 중 에러가 발생하였을 경우 호출된다.
     */
    void onError(String itemId);

    /**
     * 다운로드가 완료되었다는 상태를 나타낸다.
     */
    void onComplete(String itemId);

    /**
     * 다운로드 관련 정보가 {@link DownloadManager2}에서 삭제되었음을 나타낸다.
     */
    void onRemoved(String itemId);
}
