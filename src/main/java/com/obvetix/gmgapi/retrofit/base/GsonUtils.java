/*
 * Builds the Gson instance that RetrofitClient hands to its converter, so every response parsed by
 * the client goes through it. The instance can deserialize fields declared as the abstract
 * NewsPart. RuntimeTypeAdapterFactory reads a discriminator field, named "type" by default, and
 * builds the subclass registered under that label.
 */
package com.obvetix.gmgapi.retrofit.base;

import com.obvetix.gmgapi.retrofit.beans.newsPart.AgeNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.ImageNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.LineBreakNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.NewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.PlatformNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.ProductNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.QuoteNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.RichTitleNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.SliderNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.SubtitleNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableAgeNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableDateNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableGenreNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableTextNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TagsNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TextNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TitleNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.VideoNewsPart;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

public class GsonUtils {

	/**
	 * Returns a new Gson on every call. RetrofitClient calls this only when it rebuilds its
	 * Retrofit instance.
	 */
	public static Gson getGsonForParts() {
		// For example, a part {"type":"quote", ...} is built as QuoteNewsPart, and
		// {"type":"tablegenres", ...} as TableGenreNewsPart. Labels are matched exactly, so case
		// and spelling must agree with the server. A label that is not registered makes parsing
		// fail with a JsonParseException. Registering the same label or class twice throws when
		// this runs.
		RuntimeTypeAdapterFactory<NewsPart> partAdapter =
				RuntimeTypeAdapterFactory
						.of(NewsPart.class)
						.registerSubtype(AgeNewsPart.class, "age")
						.registerSubtype(ImageNewsPart.class, "image")
						.registerSubtype(LineBreakNewsPart.class, "linebreak")
						.registerSubtype(PlatformNewsPart.class, "platform")
						.registerSubtype(ProductNewsPart.class, "product")
						.registerSubtype(QuoteNewsPart.class, "quote")
						.registerSubtype(RichTitleNewsPart.class, "richtitle")
						.registerSubtype(SliderNewsPart.class, "slider")
						.registerSubtype(TableNewsPart.class, "table")
						.registerSubtype(TableAgeNewsPart.class, "tableage")
						.registerSubtype(TableGenreNewsPart.class, "tablegenres")
						.registerSubtype(TableTextNewsPart.class, "tabletext")
						.registerSubtype(TableDateNewsPart.class, "tabledate")
						.registerSubtype(TagsNewsPart.class, "tags")
						.registerSubtype(TextNewsPart.class, "text")
						.registerSubtype(TitleNewsPart.class, "title")
						.registerSubtype(SubtitleNewsPart.class, "subtitle")
						.registerSubtype(VideoNewsPart.class, "video");

		// The factory only affects values whose declared type is NewsPart. Every other field is
		// parsed by Gson's default rules.
		return new GsonBuilder().registerTypeAdapterFactory(partAdapter)
				.create();
	}
}
