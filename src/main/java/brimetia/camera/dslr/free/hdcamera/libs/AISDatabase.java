/*
 * Thin wrappers over SQLiteDatabase insert, query, update, delete and raw SQL. They take column
 * names and values as parallel ArrayLists and turn them into ContentValues or String arrays. Most
 * calls check their arguments first: when lists are null, their sizes differ, or a where clause
 * and its arguments do not pair up, they log and return 0 or null without touching the database.
 * Callers own the SQLiteDatabase and pass it to every call.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AISDatabase
{
	Context context;

	public AISDatabase(Context context)
	{
		this.context = context;
	}

	/**
	 * Pairs columneList.get(i) with valueList.get(i), so {"title","size"} with {"a","3"} stores
	 * title=a and size=3. Returns the new row id, -1 if insert fails, or 0 when the lists are null
	 * or differ in size.
	 */
	public long insertData(SQLiteDatabase db, String table, ArrayList<String> columneList, ArrayList<String> valueList)
	{
		if (columneList != null && valueList != null)
		{
			if (columneList.size() != valueList.size())
			{
				Log.e("AIS Insert Error:", "Number of columns and number of values doesn't match.");
				return 0;
			}
			ContentValues cv = new ContentValues();
			for (int i = 0; i < columneList.size(); i++)
			{
				cv.put(columneList.get(i), valueList.get(i));
			}
			return db.insert(table, null, cv);
		}
		Log.e("AIS Insert Error:", "columneList and valueList must not be null");
		return 0;
	}

	/*
	 * params - (SQLiteDatabase db, String table,
	 * ArrayList<String> requireColumnArray, String where,
	 * ArrayList<String> whereValueArray)
	 */

	public Cursor getData(SQLiteDatabase db, String table, ArrayList<String> requireColumnArray, String where,
			ArrayList<String> whereValueArray)
	{
		String[] requiredArray = null;
		String[] whereValue = null;

		if (requireColumnArray != null)
		{
			requiredArray = new String[requireColumnArray.size()];
			requiredArray = requireColumnArray.toArray(requiredArray);
		}
		// A where clause may have no arguments, but arguments without a clause are refused and
		// null is returned.
		if (where == null && whereValueArray != null)
		{
			Log.e("AIS get data Error", "selection and selectionArgs mismatch");
			return null;
		}
		if (whereValueArray != null)
		{
			whereValue = new String[whereValueArray.size()];
			whereValue = whereValueArray.toArray(whereValue);
		}
		// A null column array returns every column; no grouping, having or ordering is applied.
		return db.query(table, requiredArray, where, whereValue, null, null, null);

	}

	public int updateData(SQLiteDatabase db, String table, ArrayList<String> columneList, ArrayList<String> valueList,
			String where, String[] whereValueArray)
	{
		if (columneList != null && valueList != null)
		{
			if (columneList.size() != valueList.size())
			{
				Log.e("Update Error:", "Number of columns and number of values doesn't match.");
				return 0;
			}
			if (where == null && whereValueArray != null)
			{
				Log.e("AIS update data Error", "whereClause and whereArgs mismatch");
				return 0;
			}
			if (whereValueArray == null)
			{
				whereValueArray = null;
			}
			ContentValues cv = new ContentValues();
			for (int i = 0; i < columneList.size(); i++)
			{
				cv.put(columneList.get(i), valueList.get(i));
			}

			return db.update(table, cv, where, whereValueArray);
		}
		Log.e("AIS Update Error:", "columneList and valueList must not be null");
		return 0;
	}

	public int deleteData(SQLiteDatabase db, String table, String where, ArrayList<String> whereValueArray)
	{
		String[] whereArray = null;
		// Unlike getData and updateData, this requires both the clause and its arguments or
		// neither, so a clause with inline values and no arguments returns 0; with both null,
		// db.delete removes every row.
		if (where == null && whereValueArray != null || where != null && whereValueArray == null)
		{
			Log.e("AIS delete data Error", "whereClause and whereArgs mismatch");
			return 0;
		}
		if (whereValueArray != null)
		{
			whereArray = new String[whereValueArray.size()];
			whereArray = whereValueArray.toArray(whereArray);

		}
		return db.delete(table, where, whereArray);
	}

	public void executeQuery(SQLiteDatabase db, String query)
	{
		// Runs the SQL string as given, with no argument binding; execSQL is for statements that
		// return no rows.
		db.execSQL(query);
	}
}
