/*
 * Maps ShouCangModle objects to the `ShouCangModle` SQLite table for DBFlow, storing a text id, a
 * title and a URL. The column properties feed query building and getProperty lookups. The bind
 * methods fill the placeholders of the fixed INSERT, UPDATE and DELETE strings at the bottom,
 * always in id, title, url order. loadFromCursor reads a row back into a model, and exists and
 * getPrimaryConditionClause both match on id alone.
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

public final class ShouCangModle_Table extends ModelAdapter<ShouCangModle> {
  public static final Property<String> id = new Property<String>(ShouCangModle.class, "id");

  public static final Property<String> shoucangTitle = new Property<String>(ShouCangModle.class, "shoucangTitle");

  public static final Property<String> shoucangUrl = new Property<String>(ShouCangModle.class, "shoucangUrl");

  /**
   * The order is id, title, url, which matches the column order in the INSERT and CREATE strings
   * below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,shoucangTitle,shoucangUrl};

  public ShouCangModle_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ShouCangModle> getModelClass() {
    return ShouCangModle.class;
  }

  @Override
  public final ShouCangModle newInstance() {
    return new ShouCangModle();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either id or `id`. Any name that is not one of the three
    // columns throws instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`shoucangTitle`": {
        return shoucangTitle;
      }
      case "`shoucangUrl`": {
        return shoucangUrl;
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
  public final void bindToInsertValues(ContentValues values, ShouCangModle model) {
    values.put("`id`", model.getId());
    values.put("`shoucangTitle`", model.getShoucangTitle());
    values.put("`shoucangUrl`", model.getShoucangUrl());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ShouCangModle model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getShoucangTitle());
    statement.bindStringOrNull(3 + start, model.getShoucangUrl());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ShouCangModle model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getShoucangTitle());
    statement.bindStringOrNull(3, model.getShoucangUrl());
    // Placeholder 4 is the WHERE id. It takes the model's current id, so an update only reaches a
    // row already stored under that id.
    statement.bindStringOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ShouCangModle model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ShouCangModle model) {
    // Columns are looked up by name, so the cursor need not hold them in table order. An absent
    // column leaves the field at the cursor's default.
    model.setId(cursor.getStringOrDefault("id"));
    model.setShoucangTitle(cursor.getStringOrDefault("shoucangTitle"));
    model.setShoucangUrl(cursor.getStringOrDefault("shoucangUrl"));
  }

  @Override
  public final boolean exists(ShouCangModle model, DatabaseWrapper wrapper) {
    // Counts the rows whose id equals the model's id and returns true when at least one matches.
    return SQLite.selectCountOf()
    .from(ShouCangModle.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ShouCangModle model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id is compared, matching PRIMARY KEY(`id`) in the creation query.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ShouCangModle`(`id` TEXT, `shoucangTitle` TEXT, `shoucangUrl` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ShouCangModle`(`id`,`shoucangTitle`,`shoucangUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ShouCangModle` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears in both SET and WHERE, which is why bindToUpdateStatement binds four values.
    return "UPDATE `ShouCangModle` SET `id`=?,`shoucangTitle`=?,`shoucangUrl`=? WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ShouCangModle`";
  }
}
