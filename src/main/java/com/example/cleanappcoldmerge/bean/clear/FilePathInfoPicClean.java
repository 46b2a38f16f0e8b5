package com.example.cleanappcoldmerge.bean.clear;

/**
 * A known picture folder (table com_shyz_clean_entity_FilePathInfoPicClean): the same columns as
 * FilePathInfoClean; filePath is relative to external storage.
 */
public class FilePathInfoPicClean extends FilePathInfoClean {
}
