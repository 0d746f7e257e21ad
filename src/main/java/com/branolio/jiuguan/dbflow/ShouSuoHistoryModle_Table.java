/*
 * Maps ShouSuoHistoryModle objects, each a text id paired with a title, to the
 * `ShouSuoHistoryModle` SQLite table for DBFlow. Property constants describe the two columns for
 * queries. The bind methods copy model fields into the placeholders of the fixed SQL strings below
 * in id-then-title order, and loadFromCursor copies a row back. Both exists and the primary
 * condition clause identify a row by id only.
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

public final class ShouSuoHistoryModle_Table extends ModelAdapter<ShouSuoHistoryModle> {
  public static final Property<String> id = new Property<String>(ShouSuoHistoryModle.class, "id");

  public static final Property<String> shouSuoHistoryTitle = new Property<String>(ShouSuoHistoryModle.class, "shouSuoHistoryTitle");

  /**
   * Lists id before the title, the order the INSERT placeholders expect.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,shouSuoHistoryTitle};

  public ShouSuoHistoryModle_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ShouSuoHistoryModle> getModelClass() {
    return ShouSuoHistoryModle.class;
  }

  @Override
  public final ShouSuoHistoryModle newInstance() {
    return new ShouSuoHistoryModle();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticked and bare names both work. Matching is case-sensitive, so shousuohistorytitle
    // falls to the default branch and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`shouSuoHistoryTitle`": {
        return shouSuoHistoryTitle;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ShouSuoHistoryModle model) {
    values.put("`id`", model.getId());
    values.put("`shouSuoHistoryTitle`", model.getShouSuoHistoryTitle());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ShouSuoHistoryModle model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getShouSuoHistoryTitle());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ShouSuoHistoryModle model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getShouSuoHistoryTitle());
    // Index 3 fills WHERE `id`=? with the same id bound to index 1, so the row is found by the id
    // the model holds now.
    statement.bindStringOrNull(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ShouSuoHistoryModle model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ShouSuoHistoryModle model) {
    // Reads by column name, so the order of columns in the cursor does not matter.
    model.setId(cursor.getStringOrDefault("id"));
    model.setShouSuoHistoryTitle(cursor.getStringOrDefault("shouSuoHistoryTitle"));
  }

  @Override
  public final boolean exists(ShouSuoHistoryModle model, DatabaseWrapper wrapper) {
    // Runs a COUNT query filtered by the id clause and reports whether any row came back.
    return SQLite.selectCountOf()
    .from(ShouSuoHistoryModle.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ShouSuoHistoryModle model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, so two rows cannot share the same non-null id.
    return "CREATE TABLE IF NOT EXISTS `ShouSuoHistoryModle`(`id` TEXT, `shouSuoHistoryTitle` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ShouSuoHistoryModle`(`id`,`shouSuoHistoryTitle`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ShouSuoHistoryModle` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Three placeholders: two for SET and one for the WHERE id.
    return "UPDATE `ShouSuoHistoryModle` SET `id`=?,`shouSuoHistoryTitle`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ShouSuoHistoryModle`";
  }
}
