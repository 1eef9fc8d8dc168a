/*
 * Keeps the app's SQLite content behind one shared helper: a prebuilt database shipped as an asset
 * supplies lessons, questions and sample answers, while the star and completed tables hold the
 * user's own marks. load() opens through SQLiteOpenHelper only to learn whether the file is new or
 * older than DB_VERSION, then copies the asset into place; for an older file it copies the asset
 * beside the old one, carries the star and completed rows over and swaps the files. Every other
 * public method opens the shared mDatabase handle by path, runs its statement and closes it again.
 * Reads join star and completed rows onto content rows by item id and module type from
 * Enums.APPLICATION_MODULE, so each returned object carries its own marks.
 */
package com.syrovo.ieltswritingsolution.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.completed.Completed;
import com.syrovo.ieltswritingsolution.lessons.Lesson;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.questions.Question;
import com.syrovo.ieltswritingsolution.star.Star;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Built only through getInstance, so every caller shares the one mDatabase handle and the two
 * flags that onCreate and onUpgrade set for load().
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Serves both as the asset name inside the APK and as the file name in the app's database
     * directory, so the copy lands where the helper and openDatabase look.
     */
    public static final String DB_NAME = "ielts_writing.sqlite";
    /**
     * Temporary file that holds the fresh asset copy during an upgrade; load() renames it to
     * DB_NAME once the user rows are in it.
     */
    public static final String DB_NAME_NEW = "ielts_writing.sqlite.new";
    /**
     * The helper compares this with the file's user_version; a higher value here makes
     * getReadableDatabase call onUpgrade, which is what triggers the asset swap in load().
     */
    public static final int DB_VERSION = 18;
    /**
     * Created lazily by getInstance and never reset, so the context passed on the first call is
     * the one kept for asset access, paths and toasts.
     */
    private static DataBaseHelper mInstance = null;
    private final Context mContext;
    /**
     * Set by onCreate during getReadableDatabase and read right after in load(); it means the file
     * at DB_NAME was just made empty and must be overwritten with the asset.
     */
    private boolean mIsCreated = false;
    /**
     * Set by onUpgrade during getReadableDatabase; load() clears it after the files are swapped.
     */
    private boolean mIsUpgraded = false;

    /**
     * Placeholders bind in order: the star module type, the completed module type, then the lesson
     * id. The two LEFT JOINs keep the lesson even when it has no star or completion, leaving
     * s_itemId or c_itemId NULL.
     */
    private static final String SELECT_ITEM_LESSON_TABLE =
            "SELECT * FROM lesson LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=lesson.l_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=lesson.l_id WHERE l_id = ?";

    /**
     * Binds the question module type and then the question id; questions are joined to stars only,
     * so no completion column comes back.
     */
    private static final String SELECT_ITEM_QUESTION_TABLE =
            "SELECT * FROM question LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=question.q_id WHERE q_id = ?";

    /**
     * Same binding order as the lesson item query; the extra LEFT JOIN on es_questionId brings the
     * question's text along with the sample.
     */
    private static final String SELECT_ITEM_ESSAY_SAMPLE =
            "SELECT essay_sample.*, question.q_contentText, s_itemId, c_itemId FROM essay_sample LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=essay_sample.es_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=essay_sample.es_id LEFT JOIN question ON essay_sample.es_questionId=question.q_id WHERE es_id = ?";

    private static final String SELECT_ITEM_LETTER_SAMPLE =
            "SELECT letter_sample.*, question.q_contentText, s_itemId, c_itemId FROM letter_sample LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=letter_sample.ls_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=letter_sample.ls_id LEFT JOIN question ON letter_sample.ls_questionId=question.q_id WHERE ls_id = ?";

    /**
     * Unlike the essay and letter item queries it also selects q_contentImage, since graph
     * questions carry an image.
     */
    private static final String SELECT_ITEM_GRAPH_SAMPLE =
            "SELECT graph_sample.*, question.q_contentImage,question.q_contentText, s_itemId, c_itemId FROM graph_sample LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=graph_sample.gs_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=graph_sample.gs_id LEFT JOIN question ON graph_sample.gs_questionId=question.q_id WHERE gs_id = ?";

    /**
     * Newest lessons first by descending l_id; both placeholders take the lesson module type, one
     * for the star join and one for the completed join.
     */
    private static final String SELECT_LESSON_TABLE =
            "SELECT * FROM lesson LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=lesson.l_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=lesson.l_id ORDER BY l_id DESC";

    /**
     * Pulls q_recent from the joined question so the list sorts by it, most recent questions
     * first; samples without a matching question get NULL there.
     */
    private static final String SELECT_GRAPH_SAMPLE =
            "SELECT graph_sample.*, question.q_contentImage,question.q_contentText , question.q_recent, s_itemId, c_itemId FROM graph_sample LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=graph_sample.gs_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=graph_sample.gs_id LEFT JOIN question ON graph_sample.gs_questionId=question.q_id ORDER BY q_recent DESC";

    /**
     * Takes a single placeholder, the question module type for the star join.
     */
    private static final String SELECT_QUESTION_TABLE =
            "SELECT * FROM question LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=question.q_id ORDER BY q_recent DESC";

    /**
     * This and the letter query share one shape: sample rows with their question's text and
     * q_recent, starred and completed ids, sorted by q_recent descending. A duplicate star or
     * completed row for the same item repeats that sample in the result.
     */
    private static final String SELECT_ESSAY_SAMPLE =
            "SELECT essay_sample.*, question.q_contentText, question.q_recent , s_itemId, c_itemId FROM essay_sample LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=essay_sample.es_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=essay_sample.es_id LEFT JOIN question ON essay_sample.es_questionId=question.q_id ORDER BY q_recent DESC"
    ;private static final String SELECT_LETTER_SAMPLE =
            "SELECT letter_sample.*, question.q_contentText , question.q_recent , s_itemId, c_itemId FROM letter_sample LEFT JOIN (SELECT s_itemId FROM star WHERE s_itemType =? ) ON s_itemId=letter_sample.ls_id LEFT JOIN (SELECT c_itemId FROM completed WHERE c_itemType =? ) ON c_itemId=letter_sample.ls_id LEFT JOIN question ON letter_sample.ls_questionId=question.q_id ORDER BY q_recent DESC"
    ;private SQLiteDatabase mDatabase;
    /**
     * Each LEFT JOIN also requires s_itemType to equal its own bound module value, so a star joins
     * only the table of its type and coalesce returns that table's text; a star whose item no
     * longer exists gets NULL. Placeholders follow the join order lesson, question, essay, letter,
     * graph, and the newest star comes first.
     */
    private static final String SELECT_STAR_TABLE =
            "SELECT star.*, coalesce(lesson.l_contentText, question.q_contentText,essay_sample.es_model_text,graph_sample.gs_model_text,letter_sample.ls_model_text) AS s_content_text FROM star LEFT JOIN lesson ON s_itemId=lesson.l_id AND s_itemType = ?  LEFT JOIN question ON s_itemId=question.q_id AND s_itemType= ?  LEFT JOIN essay_sample ON s_itemId=essay_sample.es_id AND s_itemType = ?  LEFT JOIN letter_sample ON s_itemId=letter_sample.ls_id AND s_itemType = ?  LEFT JOIN graph_sample ON s_itemId=graph_sample.gs_id AND s_itemType = ?  ORDER BY s_id DESC";

    /**
     * Like the star query but with no question join, so a completion of any type other than
     * lesson, essay, letter or graph gets NULL text; placeholders follow the order lesson, essay,
     * letter, graph.
     */
    private static final String SELECT_COMPLETED_TABLE =
            "SELECT completed.*, coalesce(lesson.l_contentText,essay_sample.es_model_text,graph_sample.gs_model_text,letter_sample.ls_model_text) AS c_content_text FROM completed LEFT JOIN lesson ON c_itemId=lesson.l_id AND c_itemType = ?  LEFT JOIN essay_sample ON c_itemId=essay_sample.es_id AND c_itemType = ?  LEFT JOIN letter_sample ON c_itemId=letter_sample.ls_id AND c_itemType = ?  LEFT JOIN graph_sample ON c_itemId=graph_sample.gs_id AND c_itemType = ?  ORDER BY c_id DESC";


    /**
     * These names must match the columns of the bundled asset, since the cursor lookups find
     * values by column name.
     */
    private static final String TABLE_LESSON = "lesson";
    private static final String COLUMN_LESSON_ID = "l_id";
    private static final String COLUMN_LESSON_TITLE = "l_title";
    private static final String COLUMN_LESSON_TYPE = "l_type";
    private static final String COLUMN_LESSON_CONTENT_TEXT = "l_contentText";
    private static final String COLUMN_LESSON_CONTENT_SOURCE = "l_source";
    private static final String COLUMN_LESSON_CONTENT_IMAGE = "l_contentImage";
    private static final String COLUMN_LESSON_MODEL_ID = "l_modId";

    private static final String TABLE_QUESTION = "question";
    private static final String COLUMN_QUESTION_ID = "q_id";
    private static final String COLUMN_QUESTION_CAT_ID = "q_categoryId";
    private static final String COLUMN_QUESTION_TYPE = "q_type";
    private static final String COLUMN_QUESTION_IS_RECENT = "q_recent";
    private static final String COLUMN_QUESTION_CONTENT_TEXT = "q_contentText";
    private static final String COLUMN_QUESTION_CONTENT_IMAGE = "q_contentImage";
    private static final String COLUMN_QUESTION_MOD_ID = "q_modelId";

    private static final String TABLE_STAR = "star";
    private static final String COLUMN_STAR_ID = "s_id";
    private static final String COLUMN_STAR_ITEM_ID = "s_itemId";
    private static final String COLUMN_STAR_ITEM_TYPE = "s_itemType";
    private static final String COLUMN_STAR_ITEM_DATE = "s_itemDate";
    private static final String COLUMN_STAR_CONTENT_TEXT = "s_content_text";

    private static final String TABLE_COMPLETED = "completed";
    private static final String COLUMN_COMPLETED_ID = "c_id";
    private static final String COLUMN_COMPLETED_ITEM_ID = "c_itemId";
    private static final String COLUMN_COMPLETED_ITEM_TYPE = "c_itemType";
    private static final String COLUMN_COMPLETED_ITEM_DATE = "c_itemDate";
    private static final String COLUMN_COMPLETED_CONTENT_TEXT = "c_content_text";

    private static final String TABLE_ESSAY_SAMPLE = "essay_sample";
    private static final String COLUMN_ESSAY_SAMPLE_ID = "es_id";
    private static final String COLUMN_ESSAY_SAMPLE_QUESTION_ID = "es_questionId";
    private static final String COLUMN_ESSAY_SAMPLE_MODEL_TEXT = "es_model_text";
    private static final String COLUMN_ESSAY_SAMPLE_CATEGORY = "es_category";
    private static final String COLUMN_ESSAY_SAMPLE_TYPE = "es_type";
    private static final String COLUMN_ESSAY_SAMPLE_COMMENT = "es_comment";

    private static final String TABLE_GRAPH_SAMPLE = "graph_sample";
    private static final String COLUMN_GRAPH_SAMPLE_ID = "gs_id";
    private static final String COLUMN_GRAPH_SAMPLE_LESSON_ID = "gs_lessonId";
    private static final String COLUMN_GRAPH_SAMPLE_QUESTION_ID = "gs_questionId";
    private static final String COLUMN_GRAPH_SAMPLE_MODEL_TEXT = "gs_model_text";
    private static final String COLUMN_GRAPH_SAMPLE_CATEGORY = "gs_category";
    private static final String COLUMN_GRAPH_SAMPLE_TYPE = "gs_type";
    private static final String COLUMN_GRAPH_SAMPLE_COMMENT = "gs_comment";

    private static final String TABLE_LETTER_SAMPLE = "letter_sample";
    private static final String COLUMN_LETTER_SAMPLE_ID = "ls_id";
    private static final String COLUMN_LETTER_SAMPLE_QUESTION_ID = "ls_questionId";
    private static final String COLUMN_LETTER_SAMPLE_MODEL_TEXT = "ls_model_text";
    private static final String COLUMN_LETTER_SAMPLE_CATEGORY = "ls_category";
    private static final String COLUMN_LETTER_SAMPLE_TYPE = "ls_type";
    private static final String COLUMN_LETTER_SAMPLE_COMMENT = "ls_comment";

    /**
     * A mark is keyed by the pair of item id and module type, because ids from different content
     * tables can be equal.
     */
    private static final String CREATE_TABLE_STAR = "CREATE TABLE IF NOT EXISTS "
            + TABLE_STAR + " ( " + COLUMN_STAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_STAR_ITEM_ID + " INTEGER NOT NULL," + COLUMN_STAR_ITEM_TYPE + " INTEGER NOT NULL" +")";

    private static final String CREATE_TABLE_COMPLETED = "CREATE TABLE IF NOT EXISTS "
            + TABLE_COMPLETED + " ( " + COLUMN_COMPLETED_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_COMPLETED_ITEM_ID + " INTEGER NOT NULL," + COLUMN_COMPLETED_ITEM_TYPE + " INTEGER NOT NULL" +")";


    /**
     * Unqualified star here is the old file, opened as main, and new.star is the attached bundled
     * copy; select * needs both tables to have the same columns in the same order. The s_id values
     * are copied too, so the bundled table must hold no row with the same s_id.
     */
    private static final String UPDATE_TABLE_STAR =
            "insert into " + "new." + TABLE_STAR + " select * from " + TABLE_STAR + ";";

    private static final String UPDATE_TABLE_COMPLETED =
            "insert into " + "new." + TABLE_COMPLETED + " select * from " + TABLE_COMPLETED + ";";

    /**
     * Attaches the freshly copied bundled file, whose path is bound to the placeholder, under the
     * schema name new, so the inserts can address new.star and new.completed.
     */
    private static final String ATTACH_NEW ="ATTACH DATABASE ? AS 'new';";

    /**
     * SQLite refuses to detach inside an open transaction, which is why load() ends its
     * transaction before running this.
     */
    private static final String DETACH_NEW ="DETACH DATABASE 'new';";

    /**
     * DB_NAME and DB_VERSION go to SQLiteOpenHelper, which uses them to pick onCreate or onUpgrade
     * when the database is first opened.
     */
    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * Writes DB_VERSION into user_version of the file copyDatabase wrote, so that once it is at
     * DB_NAME the next getReadableDatabase treats it as current and calls neither onCreate nor
     * onUpgrade.
     */
    private void setDatabaseVersion(String databasePath){
        SQLiteDatabase db;

        db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);

        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);
        // Without this the copied asset would carry whatever user_version it was built with, and
        // the helper could call onUpgrade again on the next open.
        db.setVersion(DB_VERSION);
        db.close();
    }

    /**
     * Synchronized so two threads calling at once cannot build two helpers with separate handles
     * and flags.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DataBaseHelper(context);
        }
        return mInstance;
    }


    //LOAD DB FROM ASSETS
    public void load() {
        try {

            // This open exists for its side effect: the helper calls onCreate or onUpgrade here,
            // setting mIsCreated or mIsUpgraded before the checks below.
            mDatabase = this.getReadableDatabase();
            // Copying, attaching and renaming use the directory where opening and deleting look.
            final String location = mContext.getDatabasePath(DB_NAME).getParent() + File.separator;

            if (mDatabase != null) {
                mDatabase.close();
            }
            // Closing first matters: the asset is then written over a file that no handle still
            // has open.
            if (mIsCreated) {

                this.copyDatabase(location + DB_NAME);
                mIsCreated = false;
            }
            if(mIsUpgraded)
            {
                // copy the bundled database next to the old one and carry over the user's stars and completions
                this.copyDatabase(location + DB_NAME_NEW);
                // Opens the old file at DB_NAME as main, so the attached copy is reached under the
                // schema name new.
                openDatabase();

                mDatabase.execSQL(ATTACH_NEW, new Object[] {location + DB_NAME_NEW});
                // Both inserts commit together, so the new file gets either all of the user's
                // stars and completions or none.
                mDatabase.beginTransaction();

                mDatabase.execSQL(UPDATE_TABLE_COMPLETED);
                mDatabase.execSQL(UPDATE_TABLE_STAR);

                mDatabase.setTransactionSuccessful();
                // endTransaction commits only because setTransactionSuccessful ran just before;
                // the transaction must be over before DETACH can run.
                mDatabase.endTransaction();
                mDatabase.execSQL(DETACH_NEW);
                closeDatabase();

                // The old file is removed through the context so the helper's journal files go
                // with it, and the name is free for the rename.
                mContext.deleteDatabase(DB_NAME);
                final File databaseFile = mContext.getDatabasePath(DB_NAME_NEW);

                // The renamed file already carries DB_VERSION from copyDatabase, so the next open
                // through the helper finds it current.
                databaseFile.renameTo(new File(location + DB_NAME));

                mIsCreated = false;
                mIsUpgraded = false;
            }
            if(mDatabase != null && mDatabase.isOpen()){
                mDatabase.close();
            }

        } catch (Exception e) {
            // The exception is rethrown, so a failed load reaches the caller. A transaction is
            // ended only where one is open, and closing drops the attached file.
            if (mDatabase != null && mDatabase.isOpen()) {
                if (mDatabase.inTransaction()) {
                    mDatabase.endTransaction();
                }
                mDatabase.close();
            }
            throw e;
        }
    }


    /**
     * Only records that the file is new; the empty database the helper made here is overwritten by
     * load() with the asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.mIsCreated = true;
    }

    /**
     * Only raises the flag; the migration runs in load() after the helper's handle is closed,
     * because it needs to replace the file itself.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion){
            this.mIsUpgraded = true;
        }
    }

    /**
     * Reuses mDatabase when it is still open, so nested calls share one handle; otherwise it opens
     * DB_NAME by path, outside the helper's version check.
     */
    public void openDatabase() {
        final File databaseFile = mContext.getDatabasePath(DB_NAME);
        final String databasePath = databaseFile.getPath();
        if(mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Every read and write here calls this when done, so a later call always goes through
     * openDatabase again.
     */
    public void closeDatabase() {
        if(mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Overwrites outputFileName with the asset DB_NAME and stamps it. A failed copy is logged and
     * rethrown unstamped, so load() stops before it uses the file.
     */
    public void copyDatabase(String outputFileName) {
        try (InputStream databaseInputStream = mContext.getAssets().open(DB_NAME);
             OutputStream databaseOutputStream = new FileOutputStream(outputFileName)) {
            int length;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((length = databaseInputStream.read(buffer)) > 0) {
                databaseOutputStream.write(buffer, 0, length);
            }
            databaseOutputStream.flush();
            databaseOutputStream.close();
            Log.w("DataBaseHelper", "DB copied");
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("DataBaseHelper", "sehvv varr");
            throw new RuntimeException(e);
        }

        // Runs only after a full copy, because a failed copy leaves through the throw above.
        setDatabaseVersion(outputFileName);
    }

    /**
     * Maps each joined row to a Sample. Unlike the other list reads, openDatabase runs before the
     * try here, so a failure to open reaches the caller instead of the toast.
     */
    public ArrayList<Sample> getGraphSamples()
    {
        ArrayList<Sample> mGraphSampleList = new ArrayList<>();
        openDatabase();
        try{
            // Both placeholders take the graph module type: the first filters the star subquery
            // and the second the completed subquery.
            Cursor c = mDatabase.rawQuery(SELECT_GRAPH_SAMPLE, new String[] {String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue()),String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});

            if (c.moveToFirst())
            {
                while ( !c.isAfterLast() )
                {
                    // Where no star or completion row matched, the LEFT JOIN gives NULL and
                    // SQLite's cursor reads it as 0, so the Sample gets 0 for that mark and the
                    // item's id otherwise.
                    Sample temp = new Sample(c.getInt(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_ID)),
                            c.getString(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_MODEL_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_CATEGORY)),
                            c.getString(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_COMMENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),

                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));
                    // The image is set separately because the shared Sample constructor takes no
                    // image argument.
                    temp.setQuestionImage(c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)));
                    mGraphSampleList.add(temp);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }
        catch (Throwable exception)
        {
            // Any failure inside the try lands here, and the list returned holds whatever rows
            // were added before it; Toast.makeText needs a thread with a Looper.
            Toast.makeText(mContext,"not enough free space on storage",Toast.LENGTH_LONG).show();
        }
        return mGraphSampleList;
    }

    /**
     * Same flow as getGraphSamples with the letter query and module value, but without the
     * question image and with openDatabase inside the try.
     */
    public ArrayList<Sample> getLetterSamples()
    {
        ArrayList<Sample> mLetterSampleList = new ArrayList<>();
        try{
            openDatabase();
            // Both placeholders take the letter module type, first for stars and then for
            // completions.
            Cursor c = mDatabase.rawQuery(SELECT_LETTER_SAMPLE, new String[] {String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue())});
            if (c.moveToFirst())
            {
                while ( !c.isAfterLast() )
                {
                    Sample temp = new Sample(c.getInt(c.getColumnIndex(COLUMN_LETTER_SAMPLE_ID)),
                            c.getString(c.getColumnIndex(COLUMN_LETTER_SAMPLE_MODEL_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_LETTER_SAMPLE_CATEGORY)),
                            c.getString(c.getColumnIndex(COLUMN_LETTER_SAMPLE_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_LETTER_SAMPLE_COMMENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),

                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));
                    mLetterSampleList.add(temp);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }
        catch (Throwable exception)
        {
            Toast.makeText(mContext,"not enough free space on storage",Toast.LENGTH_LONG).show();
        }
        return mLetterSampleList;
    }

    /**
     * Same flow as getLetterSamples with the essay query and module value.
     */
    public ArrayList<Sample> getEssaySamples()
    {
        ArrayList<Sample> mEssaySampleList = new ArrayList<>();
        try{
            openDatabase();
            // Both placeholders take the essay module type, first for stars and then for
            // completions.
            Cursor c = mDatabase.rawQuery(SELECT_ESSAY_SAMPLE, new String[] {String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue())});
            if (c.moveToFirst())
            {
                while ( !c.isAfterLast() )
                {
                    Sample temp = new Sample(c.getInt(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_ID)),
                            c.getString(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_MODEL_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_CATEGORY)),
                            c.getString(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_COMMENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),

                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));
                    mEssaySampleList.add(temp);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }
        catch (Throwable exception)
        {
            Toast.makeText(mContext,"not enough free space on storage",Toast.LENGTH_LONG).show();
        }
        return mEssaySampleList;
    }

    /**
     * Returns lessons newest first; each carries its completion and star ids, which are 0 where no
     * mark row matched.
     */
    public ArrayList<Lesson> getLessons()
    {
        ArrayList<Lesson> mLessonList = new ArrayList<>();
        try{
            openDatabase();
            Cursor c = mDatabase.rawQuery(SELECT_LESSON_TABLE, new String[] {String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue())});
            if (c.moveToFirst())
            {
                while ( !c.isAfterLast() )
                {
                    Lesson temp = new Lesson(c.getInt(c.getColumnIndex(COLUMN_LESSON_ID)),
                            c.getString(c.getColumnIndex(COLUMN_LESSON_TITLE)),
                            c.getInt(c.getColumnIndex(COLUMN_LESSON_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_TEXT)),
                            c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_SOURCE)),
                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));
                    mLessonList.add(temp);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }
        catch (Throwable exception)
        {
            Toast.makeText(mContext,"not enough free space on storage",Toast.LENGTH_LONG).show();
        }
        return mLessonList;
    }

    /**
     * Questions come back with only their star id, since the query has no completed join.
     */
    public ArrayList<Question> getQuestions()
    {
        ArrayList<Question> mQuestionList = new ArrayList<>();
        try{
            openDatabase();
            // A single placeholder, the question module type, filters the star subquery.
            Cursor c = mDatabase.rawQuery(SELECT_QUESTION_TABLE, new String[] {String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue())});
            if (c.moveToFirst())
            {
                while ( !c.isAfterLast() )
                {
                    Question temp = new Question(c.getInt(c.getColumnIndex(COLUMN_QUESTION_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_CAT_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_TYPE)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_MOD_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));
                    mQuestionList.add(temp);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }
        catch (Throwable exception)
        {
            Toast.makeText(mContext,"not enough free space on storage",Toast.LENGTH_LONG).show();
        }
        return mQuestionList;
    }

    /**
     * The five bound values must stay in the order of the joins in SELECT_STAR_TABLE, or stars
     * would pick up text from the wrong table.
     */
    public ArrayList<Star> getStars()
    {
        ArrayList<Star> mStarItemsList = new ArrayList<>();
        try{
            openDatabase();
            Cursor c = mDatabase.rawQuery(SELECT_STAR_TABLE,
                    new String[] {String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                            String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue()),
                            String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),
                            String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),
                            String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});
            if (c.moveToFirst())
            {

                while ( !c.isAfterLast() )
                {
                    // s_content_text is the alias produced by coalesce in the query, not a stored
                    // column.
                    Star temp = new Star(c.getInt(c.getColumnIndex(COLUMN_STAR_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_STAR_CONTENT_TEXT)));
                    mStarItemsList.add(temp);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }
        catch (Throwable exception)
        {
            Toast.makeText(mContext,"not enough free space on storage",Toast.LENGTH_LONG).show();
        }
        return mStarItemsList;
    }

    /**
     * Mirrors getStars with four module values, since the completed query has no question join.
     */
    public ArrayList<Completed> getCompleteds()
    {
        ArrayList<Completed> mCompletedItemsList = new ArrayList<>();
        try{
            openDatabase();
            Cursor c = mDatabase.rawQuery(SELECT_COMPLETED_TABLE, new String[] {String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});

            if (c.moveToFirst())
            {
                while ( !c.isAfterLast() )
                {
                    // c_content_text is the alias produced by coalesce in the query, not a stored
                    // column.
                    Completed temp = new Completed(c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ID)),
                                                    c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                                                    c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_TYPE)),
                                                    c.getString(c.getColumnIndex(COLUMN_COMPLETED_CONTENT_TEXT)));
                    mCompletedItemsList.add(temp);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }
        catch (Throwable exception)
        {
            Toast.makeText(mContext,"not enough free space on storage",Toast.LENGTH_LONG).show();
        }
        return mCompletedItemsList;
    }

    /**
     * Nothing checks for an existing row, so marking the same item twice stores two rows and the
     * item then appears twice in list queries.
     */
    public void insertCompleted(int itemId, int itemType)
    {
        ContentValues insertValues = new ContentValues();
        insertValues.put(COLUMN_COMPLETED_ITEM_ID,itemId);
        insertValues.put(COLUMN_COMPLETED_ITEM_TYPE,itemType);

        openDatabase();
        // Passing null as the nullColumnHack is harmless here, because both values are always
        // present.
        mDatabase.insert(TABLE_COMPLETED, null, insertValues);
        closeDatabase();
    }

    /**
     * Like insertCompleted, adding the same pair twice stores two rows; deleteStar removes them
     * all at once.
     */
    public void insertStar(int itemId, int itemType)
    {

        ContentValues insertValues = new ContentValues();
        insertValues.put(COLUMN_STAR_ITEM_ID,itemId);
        insertValues.put(COLUMN_STAR_ITEM_TYPE,itemType);
        // Epoch milliseconds at the moment of the insert.
        insertValues.put(COLUMN_STAR_ITEM_DATE,System.currentTimeMillis());

        openDatabase();
        mDatabase.insert(TABLE_STAR, null, insertValues);
        closeDatabase();

    }

    public void deleteStar(int itemId, int itemType)
    {
        ContentValues deleteValues = new ContentValues();
        deleteValues.put(COLUMN_STAR_ITEM_ID,itemId);
        deleteValues.put(COLUMN_STAR_ITEM_TYPE,itemType);

        openDatabase();
        // Deletes every row with this id and type pair, so duplicates are cleared together;
        // deleting an unmarked item changes nothing.
        mDatabase.delete(TABLE_STAR,
                COLUMN_STAR_ITEM_ID +"=? AND " + COLUMN_STAR_ITEM_TYPE + " =?",
                new String[] { Integer.toString(itemId),Integer.toString(itemType) });
        closeDatabase();
    }

    /**
     * Removes every star of every module type at once.
     */
    public void deleteAllStar()
    {
        openDatabase();
        mDatabase.execSQL("delete from "+ TABLE_STAR);
        closeDatabase();
    }

    /**
     * Removes every completion of every module type at once.
     */
    public void deleteAllCompleted()
    {
        openDatabase();
        mDatabase.execSQL("delete from "+ TABLE_COMPLETED);
        closeDatabase();
    }

    public void deleteCompleted(int itemId, int itemType)
    {
        ContentValues deleteValues = new ContentValues();
        deleteValues.put(COLUMN_COMPLETED_ITEM_ID,itemId);
        deleteValues.put(COLUMN_STAR_ITEM_TYPE,itemType);

        openDatabase();
        // Like deleteStar, removes every row matching the pair; the missing space before AND still
        // parses in SQLite.
        mDatabase.delete(TABLE_COMPLETED,
                COLUMN_COMPLETED_ITEM_ID +"=?AND " + COLUMN_COMPLETED_ITEM_TYPE + " =?",
                new String[] { Integer.toString(itemId),Integer.toString(itemType) });
        closeDatabase();
    }

    /**
     * lessonId must name an existing lesson: the row is read right after moveToFirst, and with no
     * match the column reads throw. Nothing here catches that, so the exception reaches the
     * caller.
     */
    public Lesson getLessonById(int lessonId)
    {
        openDatabase();
        // Binding order is the star module type, the completed module type, then the id, matching
        // SELECT_ITEM_LESSON_TABLE.
        Cursor c = mDatabase.rawQuery(SELECT_ITEM_LESSON_TABLE, new String[] {
                String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                String.valueOf(lessonId)
        });
        c.moveToFirst();
        Lesson lesson = new Lesson(c.getInt(c.getColumnIndex(COLUMN_LESSON_ID)),
                c.getString(c.getColumnIndex(COLUMN_LESSON_TITLE)),
                c.getInt(c.getColumnIndex(COLUMN_LESSON_TYPE)),

                c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_TEXT)),
                c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_SOURCE)),
                c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));
        c.close();
        closeDatabase();

        return lesson;
    }
    /**
     * Same contract as getLessonById: questionId must exist, and the result carries only its star
     * id.
     */
    public Question getQuestionById(int questionId)
    {
        openDatabase();
        // Two placeholders: the question module type for the star join, then the id.
        Cursor c = mDatabase.rawQuery(SELECT_ITEM_QUESTION_TABLE, new String[] {
                String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue()),
                String.valueOf(questionId)
        });
        c.moveToFirst();

        Question question = new Question(c.getInt(c.getColumnIndex(COLUMN_QUESTION_ID)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_CAT_ID)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_TYPE)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)),
                c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_MOD_ID)),
                c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));

        c.close();
        closeDatabase();

        return question;
    }
}
