package events;

/**
 * Bus event posted when an article changed on another screen: its id and the kind of change.
 */
public class ArticleChangedEvent {
    private final String articleId;
    private final String change;

    public ArticleChangedEvent(String articleId, String change) {
        this.articleId = articleId;
        this.change = change;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getChange() {
        return change;
    }
}
