package com.multi_image_selector;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths picked in the last MultiImageSelectorActivity, in picking order. The caller reads
 * them after RESULT_OK and then discards them.
 */
public class ImagePickerSelection {

    private static final ImagePickerSelection INSTANCE = new ImagePickerSelection();

    private final List<String> mPaths = new ArrayList<>();

    private ImagePickerSelection() {
    }

    public static ImagePickerSelection getInstance() {
        return INSTANCE;
    }

    public List<String> getList() {
        return new ArrayList<>(mPaths);
    }

    void setList(List<String> paths) {
        mPaths.clear();
        mPaths.addAll(paths);
    }

    public void discard() {
        mPaths.clear();
    }
}
