/*
 * Converts between JSON objects and StoreRecommendModel with Moshi, mapping 22 JSON keys, several
 * of them snake_case or renamed, onto the model's properties. The constructor builds one delegate
 * adapter per distinct value type, and fromJson and toJson send each key through the matching
 * delegate. fromJson gathers values into nullable locals and clears one bit per key read in a
 * mask. It then uses that mask to choose between the plain constructor and Kotlin's defaults
 * constructor, which is found by reflection and cached in constructorRef. toJson writes every key
 * back in the same order as the options table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to resolve delegate adapters at construction; no reference to it is
 * kept as a property.
 */
public class StoreRecommendModelJsonAdapter(

    moshi: Moshi

) : JsonAdapter<StoreRecommendModel>() {

    /**
     * The position of each name is the branch number selectName returns in fromJson, so inserting
     * or reordering a key shifts every later when branch and mask bit. For example, pos_id is
     * index 7, handled by branch 7, which clears 0x80. JSON title fills subtitle, and bookclass
     * fills category.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(

        "name", "title", "books", "topics", "banners", "type", "limit_time",

        "pos_id", "bookclass", "bookclass_new", "action_name", "action", "discount_time",

        "next_id", "channels", "top_tags", "navigations", "show_type", "show_num",

        "total_num", "pos_name", "book_rank_title_list"

    )

    /**
     * One String adapter serves all six string keys (name, title, action_name, action, show_type,
     * pos_name); the last argument labels the adapter rather than tying it to the name key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(

        String::class.java, emptySet(), "name"

    )

    /**
     * List adapters are requested with a parameterized List type so Moshi resolves the element
     * adapter for BookModel; the same pattern repeats for each list property below.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(

        Types.newParameterizedType(

            List::class.java,

            BookModel::class.java

        ),

        emptySet(), "books"

    )

    private val listOfTopicModelAdapter: JsonAdapter<List<TopicModel>> = moshi.adapter(

        Types.newParameterizedType(

            List::class.java,

            TopicModel::class.java

        ),

        emptySet(), "topics"

    )

    private val listOfStoreRecommendBannerModelAdapter: JsonAdapter<List<StoreRecommendBannerModel>> =

        moshi.adapter(

            Types.newParameterizedType(

                List::class.java,

                StoreRecommendBannerModel::class.java

            ),

            emptySet(), "banners"

        )

    /**
     * Shared by type, pos_id, next_id, show_num and total_num; a JSON null for any of them is
     * rejected in fromJson rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(

        Int::class.java, emptySet(), "type"

    )

    /**
     * Shared by limit_time and discount_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(

        Long::class.java, emptySet(), "limitTime"

    )

    /**
     * Reads the JSON key bookclass into the model's category property.
     */
    private val listOfStoreCategoryModelAdapter: JsonAdapter<List<StoreCategoryModel>> =

        moshi.adapter(

            Types.newParameterizedType(

                List::class.java,

                StoreCategoryModel::class.java

            ),

            emptySet(), "category"

        )

    /**
     * Reads bookclass_new into categoryNew.
     */
    private val listOfStoreCategoryNewModelAdapter:

            JsonAdapter<List<StoreCategoryNewModel>> =

        moshi.adapter(

            Types.newParameterizedType(

                List::class.java,

                StoreCategoryNewModel::class.java

            ),

            emptySet(), "categoryNew"

        )

    private val listOfChannelModelAdapter: JsonAdapter<List<ChannelModel>> =

        moshi.adapter(

            Types.newParameterizedType(

                List::class.java,

                ChannelModel::class.java

            ),

            emptySet(), "channels"

        )

    private val listOfTopTagModelAdapter: JsonAdapter<List<TopTagModel>> =

        moshi.adapter(

            Types.newParameterizedType(

                List::class.java,

                TopTagModel::class.java

            ),

            emptySet(), "topTags"

        )

    private val listOfStoreNavigationModelAdapter: JsonAdapter<List<StoreNavigationModel>> =

        moshi.adapter(

            Types.newParameterizedType(

                List::class.java,

                StoreNavigationModel::class.java

            ),

            emptySet(), "navigations"

        )

    /**
     * Reads book_rank_title_list into rankTitleList.
     */
    private val listOfRankTitleModelAdapter: JsonAdapter<List<RankTitleModel>> = moshi.adapter(

        Types.newParameterizedType(

            List::class.java,

            RankTitleModel::class.java

        ),

        emptySet(), "rankTitleList"

    )

    @Volatile

    private var constructorRef: Constructor<StoreRecommendModel>? = null

    /**
     * Capacity 41 equals the built text's length: 21 characters for the prefix with its opening
     * parenthesis, 19 for the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {

        append("GeneratedJsonAdapter(").append("StoreRecommendModel").append(')')

    }

    /**
     * Reads one JSON object. Any present key holding null throws, while missing keys fall back to
     * the model's constructor defaults.
     */
    override fun fromJson(reader: JsonReader): StoreRecommendModel {

        var name: String? = null

        var subtitle: String? = null

        var books: List<BookModel>? = null

        var topics: List<TopicModel>? = null

        var banners: List<StoreRecommendBannerModel>? = null

        // Numeric locals start at 0 rather than null because the reflective call below passes them
        // into primitive int and long parameters, where a null would fail. The 0 is ignored
        // whenever that key's mask bit stays set.
        var type: Int? = 0

        var limitTime: Long? = 0L

        var posId: Int? = 0

        var category: List<StoreCategoryModel>? = null

        var categoryNew: List<StoreCategoryNewModel>? = null

        var actionName: String? = null

        var action: String? = null

        var discountTime: Long? = 0L

        var nextId: Int? = 0

        var channels: List<ChannelModel>? = null

        var topTags: List<TopTagModel>? = null

        var navigations: List<StoreNavigationModel>? = null

        var showType: String? = null

        var showNum: Int? = 0

        var totalNum: Int? = 0

        var posName: String? = null

        var rankTitleList: List<RankTitleModel>? = null

        // All 32 bits start set, and bit i is cleared when options index i is read. A bit still
        // set among the low 22 therefore marks a key that was absent from the JSON.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {

                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()

                    reader.skipValue()

                }

                0 -> {

                    // A present key with a JSON null throws a JsonDataException naming both the
                    // property and the JSON key, instead of falling back to the default.
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "name",

                        "name",

                        reader

                    )

                    // A duplicate key overwrites the earlier value and clears the same bit again,
                    // so the last occurrence wins.
                    mask0 = mask0 and 0x1.inv()

                }

                1 -> {

                    // The JSON key title is stored as subtitle, and error messages report both
                    // names.
                    subtitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "subtitle",

                        "title",

                        reader

                    )

                    mask0 = mask0 and 0x2.inv()

                }

                2 -> {

                    books = listOfBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "books",

                        "books",

                        reader

                    )

                    mask0 = mask0 and 0x4.inv()

                }

                3 -> {

                    topics = listOfTopicModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "topics",

                        "topics",

                        reader

                    )

                    mask0 = mask0 and 0x8.inv()

                }

                4 -> {

                    banners = listOfStoreRecommendBannerModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "banners",

                        "banners",

                        reader

                    )

                    mask0 = mask0 and 0x10.inv()

                }

                5 -> {

                    // A number read here replaces the placeholder 0 and, below, clears bit 0x20.
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "type",

                        "type",

                        reader

                    )

                    mask0 = mask0 and 0x20.inv()

                }

                6 -> {

                    limitTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "limitTime",

                        "limit_time",

                        reader

                    )

                    mask0 = mask0 and 0x40.inv()

                }

                7 -> {

                    posId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "posId",

                        "pos_id",

                        reader

                    )

                    mask0 = mask0 and 0x80.inv()

                }

                8 -> {

                    category = listOfStoreCategoryModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "category",

                        "bookclass",

                        reader

                    )

                    mask0 = mask0 and 0x100.inv()

                }

                9 -> {

                    categoryNew = listOfStoreCategoryNewModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "categoryNew",

                        "bookclass_new",

                        reader

                    )

                    mask0 = mask0 and 0x200.inv()

                }

                10 -> {

                    actionName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "actionName",

                        "action_name",

                        reader

                    )

                    mask0 = mask0 and 0x400.inv()

                }

                11 -> {

                    action = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "action",

                        "action",

                        reader

                    )

                    mask0 = mask0 and 0x800.inv()

                }

                12 -> {

                    discountTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "discountTime",

                        "discount_time", reader

                    )

                    mask0 = mask0 and 0x1000.inv()

                }

                13 -> {

                    nextId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "nextId",

                        "next_id",

                        reader

                    )

                    mask0 = mask0 and 0x2000.inv()

                }

                14 -> {

                    channels = listOfChannelModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "channels",

                        "channels",

                        reader

                    )

                    mask0 = mask0 and 0x4000.inv()

                }

                15 -> {

                    topTags = listOfTopTagModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "topTags",

                        "top_tags",

                        reader

                    )

                    mask0 = mask0 and 0x8000.inv()

                }

                16 -> {

                    navigations = listOfStoreNavigationModelAdapter.fromJson(reader)

                        ?: throw JsonUtil.unexpectedNull("navigations", "navigations", reader)

                    mask0 = mask0 and 0x10000.inv()

                }

                17 -> {

                    showType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "showType",

                        "show_type", reader

                    )

                    mask0 = mask0 and 0x20000.inv()

                }

                18 -> {

                    showNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "showNum",

                        "show_num",

                        reader

                    )

                    mask0 = mask0 and 0x40000.inv()

                }

                19 -> {

                    totalNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "totalNum",

                        "total_num", reader

                    )

                    mask0 = mask0 and 0x80000.inv()

                }

                20 -> {

                    posName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(

                        "posName",

                        "pos_name", reader

                    )

                    mask0 = mask0 and 0x100000.inv()

                }

                21 -> {

                    rankTitleList = listOfRankTitleModelAdapter.fromJson(reader)

                        ?: throw JsonUtil.unexpectedNull("rankTitleList", "book_rank_title_list", reader)

                    mask0 = mask0 and 0x200000.inv()

                }

            }

        }

        // Must follow the loop so the reader is past this object's closing brace before an
        // enclosing adapter continues.
        reader.endObject()

        // Equality means all low 22 bits were cleared, that is, every key was read, so each !!
        // below is backed by an assignment. For example, a payload lacking banners and type leaves
        // 0x10 and 0x20 set, making mask0 equal 0xffc00030, so the else branch runs.
        return if (mask0 == 0xffc00000.toInt()) {

            StoreRecommendModel(

                name = name!!, subtitle = subtitle!!, books = books!!,

                topics = topics!!, banners = banners!!, type = type!!,

                limitTime = limitTime!!, posId = posId!!, category = category!!,

                categoryNew = categoryNew!!, actionName = actionName!!, action = action!!,

                discountTime = discountTime!!, nextId = nextId!!, channels = channels!!,

                topTags = topTags!!, navigations = navigations!!, showType = showType!!,

                showNum = showNum!!, totalNum = totalNum!!, posName = posName!!,

                rankTitleList = rankTitleList!!

            )

        } else {

            // Looks up Kotlin's defaults constructor: the 22 property types in declaration order,
            // then an Int mask and the DefaultConstructorMarker. This list must match the model's
            // constructor exactly, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<StoreRecommendModel> = constructorRef ?:

            StoreRecommendModel::class.java.getDeclaredConstructor(

                String::class.java, String::class.java, List::class.java, List::class.java,

                List::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,

                Int::class.javaPrimitiveType, List::class.java, List::class.java,

                String::class.java, String::class.java, Long::class.javaPrimitiveType,

                Int::class.javaPrimitiveType, List::class.java, List::class.java,

                List::class.java, String::class.java, Int::class.javaPrimitiveType,

                Int::class.javaPrimitiveType, String::class.java, List::class.java,

                Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER

            ).also { constructorRef = it }

            // Passing mask0 makes the constructor substitute its own default for each parameter
            // whose bit is set, ignoring the placeholder local; the trailing null fills the marker
            // slot. In the example above, banners and type receive defaults while every other
            // parameter takes its parsed value.
            localConstructor.newInstance(

                name, subtitle, books, topics, banners, type, limitTime, posId,

                category, categoryNew, actionName, action, discountTime, nextId,

                channels, topTags, navigations, showType, showNum, totalNum,

                posName, rankTitleList, mask0, null

            )

        }

    }

    /**
     * Writes every property unconditionally, so output always carries all 22 keys even when the
     * JSON it came from lacked some.
     */
    override fun toJson(writer: JsonWriter, value: StoreRecommendModel?) {

        if (value == null) {

            // A null model is refused here; nullable writes must go through nullSafe.
            throw NullPointerException(

                "value_ was null! Wrap in .nullSafe() to write nullable " +

                        "values."

            )

        }

        // Keys are written with the same spelling as the options table, so a round trip presents
        // every key to fromJson.
        writer.beginObject()

        writer.name("name")

        stringAdapter.toJson(writer, value.name)

        // The subtitle property goes out under the JSON key title, mirroring fromJson.
        writer.name("title")

        stringAdapter.toJson(writer, value.subtitle)

        writer.name("books")

        listOfBookModelAdapter.toJson(writer, value.books)

        writer.name("topics")

        listOfTopicModelAdapter.toJson(writer, value.topics)

        writer.name("banners")

        listOfStoreRecommendBannerModelAdapter.toJson(writer, value.banners)

        writer.name("type")

        intAdapter.toJson(writer, value.type)

        writer.name("limit_time")

        longAdapter.toJson(writer, value.limitTime)

        writer.name("pos_id")

        intAdapter.toJson(writer, value.posId)

        // category and categoryNew are written under the bookclass and bookclass_new keys they
        // were read from.
        writer.name("bookclass")

        listOfStoreCategoryModelAdapter.toJson(writer, value.category)

        writer.name("bookclass_new")

        listOfStoreCategoryNewModelAdapter.toJson(writer, value.categoryNew)

        writer.name("action_name")

        stringAdapter.toJson(writer, value.actionName)

        writer.name("action")

        stringAdapter.toJson(writer, value.action)

        writer.name("discount_time")

        longAdapter.toJson(writer, value.discountTime)

        writer.name("next_id")

        intAdapter.toJson(writer, value.nextId)

        writer.name("channels")

        listOfChannelModelAdapter.toJson(writer, value.channels)

        writer.name("top_tags")

        listOfTopTagModelAdapter.toJson(writer, value.topTags)

        writer.name("navigations")

        listOfStoreNavigationModelAdapter.toJson(writer, value.navigations)

        writer.name("show_type")

        stringAdapter.toJson(writer, value.showType)

        writer.name("show_num")

        intAdapter.toJson(writer, value.showNum)

        writer.name("total_num")

        intAdapter.toJson(writer, value.totalNum)

        writer.name("pos_name")

        stringAdapter.toJson(writer, value.posName)

        writer.name("book_rank_title_list")

        listOfRankTitleModelAdapter.toJson(writer, value.rankTitleList)

        // Closes the object opened by beginObject; every name above must be followed by exactly
        // one value for the writer to accept this.
        writer.endObject()

    }

}
