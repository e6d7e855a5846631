package app.ui.dialog;

/**
 * Callback of a web page screen: answers its file chooser and follows its scrolling.
 */
public interface FileChooserCallback extends WebScrollListener {
}
