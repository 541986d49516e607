package sdk;

/**
 * POST of top + servlet with the params as form fields.
 */
public class ActionPost extends ActionGet {
    public ActionPost(int id, String servlet) {
        super(id, servlet);
    }

    public ActionPost(int id, String top, String servlet) {
        super(id, top, servlet);
    }

    @Override
    int method() {
        return 2;
    }
}
