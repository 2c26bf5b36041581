package gr.cydetro.modeler3d.twoDVT;

import java.util.ResourceBundle;

/**
 * The texts that TwoDVT shows, from the messages bundle beside this class.
 */
class BundleMessages {

    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("gr.cydetro.modeler3d.twoDVT.messages");

    /**
     * @param key the key of the text.
     * @return the text.
     */
    static String getMessage(String key) {
        return BUNDLE.getString(key);
    }
}
