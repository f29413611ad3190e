package at.ac.tuwien.asgaard.delta.gui;

import java.io.File;
import java.io.IOException;

/**
 * A view that shows one file: the two document sides and the macros view.
 */
public interface DeltaView {

    /**
     * Null while no file is shown. MainController compares this with project and process files and
     * leaves a side alone when its file is unchanged.
     */
    File getFile();

    String getFilePath();

    void load(File file) throws Exception;

    void reload() throws Exception;

    void save() throws IOException;

    void saveAs(File file) throws IOException;

    void close();

    boolean print();

    boolean isLoaded();

    boolean isLoading();

    boolean goBack();

    boolean goForward();

    boolean canGoBack();

    boolean canGoForward();

}
