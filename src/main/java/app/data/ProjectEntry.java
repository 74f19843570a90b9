/*
 * Plain mutable holder with public fields and a no-argument constructor, which the DAO's read
 * fills field by field. A new entry has id 0, and the insert binds that id as NULL.
 */
package app.data;

/**
 * One row of the Room table "project": a saved project. The list screens, the editor's open
 * project (EditorViewModel.currentProject) and the DAO all use this class.
 */
public class ProjectEntry {
    public int id;
    public int bgColor;
    public int parentProjectId;
    public int folderLevel;
    public long size;
    public long date;
    public String title;
    public String thumbName;
    public String projFolderName;
    public int ranking;
    // Selection state in the My projects list; not a column.
    public boolean checked;
}
