/*
 * Maps ReadHistoryModle objects to rows of the `ReadHistoryModle` SQLite table for DBFlow. The
 * table has the same three TEXT columns as PictureModle (id, historyTitle, historyUrl), with `id`
 * as the primary key. The insert, update and delete binders fill placeholders in the order their
 * SQL strings list the columns. Update adds a trailing id for the WHERE clause, and delete binds
 * only the id. Cursor loading copies the three strings back through the model's setters.
 */
package com.branolio.jiuguan.dbflow;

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
public final class ReadHistoryModle_Table extends ModelAdapter<ReadHistoryModle> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(ReadHistoryModle.class, "id");

  public static final Property<String> historyTitle = new Property<String>(ReadHistoryModle.class, "historyTitle");

  public static final Property<String> historyUrl = new Property<String>(ReadHistoryModle.class, "historyUrl");

  /**
   * Same column order as the INSERT and CREATE statements.
   */
  @SuppressWarnings("unchecked")
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,historyTitle,historyUrl};

  public ReadHistoryModle_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<ReadHistoryModle> getModelClass() {
    return ReadHistoryModle.class;
  }

  @Override
  public final ReadHistoryModle newInstance() {
    return new ReadHistoryModle();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks only when missing, so both plain and quoted names match the cases; for
    // example "historyUrl" becomes "`historyUrl`".
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`historyUrl`":  {
        return historyUrl;
      }
      case "`id`":  {
        return id;
      }
      case "`historyTitle`":  {
        return historyTitle;
      }
      default:  {
        // Any name outside the three columns throws rather than returning null, which exposes a
        // lookup against the wrong table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ReadHistoryModle model) {
    // Keys carry the backtick quoting used in the SQL strings; the three string values are put as
    // given.
    values.put("`id`", model.getId());
    values.put("`historyTitle`", model.getHistoryTitle());
    values.put("`historyUrl`", model.getHistoryUrl());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ReadHistoryModle model,
      int start) {
    // 1-based positions offset by start; with start 0, id, historyTitle and historyUrl land at 1,
    // 2 and 3, as in the VALUES list.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getHistoryTitle());
    statement.bindStringOrNull(3 + start, model.getHistoryUrl());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ReadHistoryModle model) {
    // Positions 1 to 3 fill the SET list of getUpdateStatementQuery in order.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getHistoryTitle());
    statement.bindStringOrNull(3, model.getHistoryUrl());
    // Position 4 is the WHERE `id`=? placeholder; because SET also writes this id, the row keeps
    // its key.
    statement.bindStringOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ReadHistoryModle model) {
    // Binds the only placeholder of getDeleteStatementQuery, so only the row with this id is
    // removed.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ReadHistoryModle model) {
    // The OrDefault getters tolerate a missing or NULL column by falling back to a default.
    model.setId(cursor.getStringOrDefault("id"));
    model.setHistoryTitle(cursor.getStringOrDefault("historyTitle"));
    model.setHistoryUrl(cursor.getStringOrDefault("historyUrl"));
  }

  @Override
  public final boolean exists(ReadHistoryModle model, DatabaseWrapper wrapper) {
    // Looks for a stored row matching this model's id through getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(ReadHistoryModle.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ReadHistoryModle model) {
    // The primary key is the id column alone, so one equality makes up the clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ReadHistoryModle`(`id`,`historyTitle`,`historyUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched.
    return "CREATE TABLE IF NOT EXISTS `ReadHistoryModle`(`id` TEXT, `historyTitle` TEXT, `historyUrl` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ReadHistoryModle` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ReadHistoryModle`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Setting id and also matching on it is why bindToUpdateStatement binds four values.
    return "UPDATE `ReadHistoryModle` SET `id`=?,`historyTitle`=?,`historyUrl`=? WHERE `id`=?";
  }
}
