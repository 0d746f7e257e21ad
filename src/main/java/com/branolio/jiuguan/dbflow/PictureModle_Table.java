/*
 * Maps PictureModle objects to rows of the `PictureModle` SQLite table for DBFlow. The table has
 * three TEXT columns, with `id` as the primary key. Insert binds id, historyTitle and historyUrl
 * in column order. Update binds the same three plus the id for its WHERE clause, and delete binds
 * the id alone. Reading a row copies the three strings back through the model's setters.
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
public final class PictureModle_Table extends ModelAdapter<PictureModle> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(PictureModle.class, "id");

  public static final Property<String> historyTitle = new Property<String>(PictureModle.class, "historyTitle");

  public static final Property<String> historyUrl = new Property<String>(PictureModle.class, "historyUrl");

  /**
   * Same column order as the INSERT and CREATE statements below.
   */
  @SuppressWarnings("unchecked")
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,historyTitle,historyUrl};

  public PictureModle_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<PictureModle> getModelClass() {
    return PictureModle.class;
  }

  @Override
  public final PictureModle newInstance() {
    return new PictureModle();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quotes the name with backticks if it is not already quoted, so "id" and "`id`" both reach
    // the id case.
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
        // An unknown column name, such as one from another table, throws instead of returning
        // null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PictureModle model) {
    // Keys are quoted column names; all three values are strings and are stored as given.
    values.put("`id`", model.getId());
    values.put("`historyTitle`", model.getHistoryTitle());
    values.put("`historyUrl`", model.getHistoryUrl());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PictureModle model,
      int start) {
    // Positions are 1-based and shifted by start; with start 0 they fill 1, 2 and 3, matching the
    // VALUES order of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getHistoryTitle());
    statement.bindStringOrNull(3 + start, model.getHistoryUrl());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PictureModle model) {
    // Placeholders 1 to 3 follow the SET list of getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getHistoryTitle());
    statement.bindStringOrNull(3, model.getHistoryUrl());
    // The fourth placeholder is WHERE `id`=?; the same id also fills SET, so the key itself is not
    // changed by this path.
    statement.bindStringOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PictureModle model) {
    // The single placeholder of getDeleteStatementQuery, so only the row with this id is deleted.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PictureModle model) {
    // Each getter falls back to a default when the column is absent or NULL instead of failing.
    model.setId(cursor.getStringOrDefault("id"));
    model.setHistoryTitle(cursor.getStringOrDefault("historyTitle"));
    model.setHistoryUrl(cursor.getStringOrDefault("historyUrl"));
  }

  @Override
  public final boolean exists(PictureModle model, DatabaseWrapper wrapper) {
    // Checks for a stored row using the id condition from getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(PictureModle.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PictureModle model) {
    // The key is the single id column, so the clause is one equality on it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PictureModle`(`id`,`historyTitle`,`historyUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless on a database that already holds the table.
    return "CREATE TABLE IF NOT EXISTS `PictureModle`(`id` TEXT, `historyTitle` TEXT, `historyUrl` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PictureModle` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`PictureModle`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id is both set and matched, which is why the update binder fills four positions.
    return "UPDATE `PictureModle` SET `id`=?,`historyTitle`=?,`historyUrl`=? WHERE `id`=?";
  }
}
