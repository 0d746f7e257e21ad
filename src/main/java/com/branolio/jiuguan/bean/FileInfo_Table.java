/*
 * Maps FileInfo objects to rows of the `FileInfo` SQLite table for DBFlow and back. It holds the
 * nine columns as static Property objects, the SQL text for create, insert, update and delete, and
 * the binders that fill each statement's placeholders in the same column order. Insert binds nine
 * values, update binds the same nine plus the id for its WHERE, and delete binds the id alone. The
 * three boolean fields are stored as INTEGER 1 or 0 and read back as false when the column is
 * absent or NULL. The `id` text column is the primary key used by exists, update and delete.
 */
package com.branolio.jiuguan.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class FileInfo_Table extends ModelAdapter<FileInfo> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(FileInfo.class, "id");

  public static final Property<String> fileName = new Property<String>(FileInfo.class, "fileName");

  public static final Property<String> filePath = new Property<String>(FileInfo.class, "filePath");

  public static final Property<Long> fileSize = new Property<Long>(FileInfo.class, "fileSize");

  public static final Property<Boolean> isDirectory = new Property<Boolean>(FileInfo.class, "isDirectory");

  public static final Property<String> suffix = new Property<String>(FileInfo.class, "suffix");

  public static final Property<String> time = new Property<String>(FileInfo.class, "time");

  public static final Property<Boolean> isCheck = new Property<Boolean>(FileInfo.class, "isCheck");

  public static final Property<Boolean> isPhoto = new Property<Boolean>(FileInfo.class, "isPhoto");

  /**
   * Lists the same nine columns in the same order as the INSERT and CREATE statements below.
   */
  @SuppressWarnings("unchecked")
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,fileName,filePath,fileSize,isDirectory,suffix,time,isCheck,isPhoto};

  public FileInfo_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<FileInfo> getModelClass() {
    return FileInfo.class;
  }

  @Override
  public final FileInfo newInstance() {
    return new FileInfo();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to backtick-quoted form so plain and quoted names reach the same case;
    // for example "time" and "`time`" both return the time property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`suffix`":  {
        return suffix;
      }
      case "`isPhoto`":  {
        return isPhoto;
      }
      case "`time`":  {
        return time;
      }
      case "`isDirectory`":  {
        return isDirectory;
      }
      case "`id`":  {
        return id;
      }
      case "`fileName`":  {
        return fileName;
      }
      case "`filePath`":  {
        return filePath;
      }
      case "`fileSize`":  {
        return fileSize;
      }
      case "`isCheck`":  {
        return isCheck;
      }
      default:  {
        // A name outside these nine columns, such as one from another table, fails loudly here
        // instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FileInfo model) {
    // Keys are the quoted column names; the three booleans go in as 1 or 0 because their columns
    // are INTEGER.
    values.put("`id`", model.getId());
    values.put("`fileName`", model.getFileName());
    values.put("`filePath`", model.getFilePath());
    values.put("`fileSize`", model.getFileSize());
    values.put("`isDirectory`", model.isDirectory()? 1 : 0);
    values.put("`suffix`", model.getSuffix());
    values.put("`time`", model.getTime());
    values.put("`isCheck`", model.isCheck()? 1 : 0);
    values.put("`isPhoto`", model.isPhoto()? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FileInfo model, int start) {
    // Positions are 1-based and shifted by start; with start 0, id goes to 1 and isPhoto to 9,
    // matching the VALUES list of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getFileName());
    statement.bindStringOrNull(3 + start, model.getFilePath());
    statement.bindLong(4 + start, model.getFileSize());
    // true binds 1L and false binds 0L, the form loadFromCursor reads back as a boolean.
    statement.bindLong(5 + start, model.isDirectory()? 1L : 0L);
    statement.bindStringOrNull(6 + start, model.getSuffix());
    statement.bindStringOrNull(7 + start, model.getTime());
    statement.bindLong(8 + start, model.isCheck()? 1L : 0L);
    statement.bindLong(9 + start, model.isPhoto()? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FileInfo model) {
    // Placeholders 1 to 9 follow the SET list of getUpdateStatementQuery in its order.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getFileName());
    statement.bindStringOrNull(3, model.getFilePath());
    statement.bindLong(4, model.getFileSize());
    statement.bindLong(5, model.isDirectory()? 1L : 0L);
    statement.bindStringOrNull(6, model.getSuffix());
    statement.bindStringOrNull(7, model.getTime());
    statement.bindLong(8, model.isCheck()? 1L : 0L);
    statement.bindLong(9, model.isPhoto()? 1L : 0L);
    // The tenth placeholder is the WHERE `id`=? clause; because the same id also fills the SET,
    // this path updates the row in place without changing its key.
    statement.bindStringOrNull(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FileInfo model) {
    // Fills the single placeholder of getDeleteStatementQuery, so only the row with this id is
    // removed.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FileInfo model) {
    // The OrDefault getters fall back to a default instead of failing when the column is missing
    // or NULL.
    model.setId(cursor.getStringOrDefault("id"));
    model.setFileName(cursor.getStringOrDefault("fileName"));
    model.setFilePath(cursor.getStringOrDefault("filePath"));
    model.setFileSize(cursor.getLongOrDefault("fileSize"));
    // getColumnIndex gives -1 when the cursor lacks the column; both that case and a SQL NULL
    // leave the flag false, so a projection without isDirectory loads as false.
    int index_isDirectory = cursor.getColumnIndex("isDirectory");
    if(index_isDirectory != -1 && !cursor.isNull(index_isDirectory)) {
      model.setDirectory(cursor.getBoolean(index_isDirectory));
    } else {
      model.setDirectory(false);
    }
    model.setSuffix(cursor.getStringOrDefault("suffix"));
    model.setTime(cursor.getStringOrDefault("time"));
    // Same guard as isDirectory: a missing or NULL isCheck becomes false.
    int index_isCheck = cursor.getColumnIndex("isCheck");
    if(index_isCheck != -1 && !cursor.isNull(index_isCheck)) {
      model.setCheck(cursor.getBoolean(index_isCheck));
    } else {
      model.setCheck(false);
    }
    // Same guard again for isPhoto.
    int index_isPhoto = cursor.getColumnIndex("isPhoto");
    if(index_isPhoto != -1 && !cursor.isNull(index_isPhoto)) {
      model.setPhoto(cursor.getBoolean(index_isPhoto));
    } else {
      model.setPhoto(false);
    }
  }

  @Override
  public final boolean exists(FileInfo model, DatabaseWrapper wrapper) {
    // Checks for a stored row using the same id condition that getPrimaryConditionClause builds.
    return SQLite.selectCountOf()
    .from(FileInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FileInfo model) {
    // The key is a single column, so the clause is just id equals the model's id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nine placeholders in the order bindToInsertStatement fills them.
    return "INSERT INTO `FileInfo`(`id`,`fileName`,`filePath`,`fileSize`,`isDirectory`,`suffix`,`time`,`isCheck`,`isPhoto`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on a database that already has the table; booleans live in
    // INTEGER columns and id is the TEXT primary key.
    return "CREATE TABLE IF NOT EXISTS `FileInfo`(`id` TEXT, `fileName` TEXT, `filePath` TEXT, `fileSize` INTEGER, `isDirectory` INTEGER, `suffix` TEXT, `time` TEXT, `isCheck` INTEGER, `isPhoto` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FileInfo` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`FileInfo`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears both in SET and in WHERE, which is why the update binder fills ten positions.
    return "UPDATE `FileInfo` SET `id`=?,`fileName`=?,`filePath`=?,`fileSize`=?,`isDirectory`=?,`suffix`=?,`time`=?,`isCheck`=?,`isPhoto`=? WHERE `id`=?";
  }
}
