/*
 * Routes Gson type lookups to one of six model adapter factories, chosen by the Java package of
 * the requested raw type. create takes the package name, and the synchronized findAdapter maps it
 * to a slot through packageIndex. On a miss it registers the packages of six marker classes one by
 * one until one matches. Each slot's factory is built on first use and kept in adapters. Types
 * from any other package get null, so Gson tries its next factory.
 */
package com.smile.gifshow;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.feed.FeedTypeAdapterFactory;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.entity.EntityTypeAdapterFactory;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.log.PhotoDetailLoggerAdapterFactory;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.model.config.SystemStatCommonPojo;
import com.velbeno.gifshow.model.config.SystemConfigAdapter;
import com.velbeno.gifshow.model.ModelAdapter;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.model.response.ResponseTypeAdapterFactory;

import java.util.HashMap;

public final class GsonAdapters {
	public static final class ModelTypeAdapterFactory implements TypeAdapterFactory {
		/**
		 * Both are sized for the six slots: packageIndex maps a marker class's package to its
		 * slot, and adapters holds the factory built for each slot.
		 */
		private final HashMap<String, Integer> packageIndex = new HashMap<>(6);
		private final TypeAdapterFactory[] adapters = new TypeAdapterFactory[6];

		/**
		 * For com.velbeno.gifshow.model.Gift this yields com.velbeno.gifshow.model; a name with no
		 * dot, such as a primitive's, gives null.
		 */
		private static <T> String getPackageName(Class<T> cls) {
			final String className = cls.getName();
			final int lastDot = className.lastIndexOf('.');
			return (lastDot == -1) ? null : className.substring(0, lastDot);
		}

		/**
		 * Only reached under findAdapter's lock, so each slot's factory is constructed once and
		 * then reused.
		 */
		private TypeAdapterFactory createAdapter(final int i) {
			TypeAdapterFactory adapter = adapters[i];
			if (adapter == null) {
				switch (i) {
					case 0:
						adapter = new EntityTypeAdapterFactory();
						break;
					case 1:
						adapter = new FeedTypeAdapterFactory();
						break;
					case 2:
						adapter = new ResponseTypeAdapterFactory();
						break;
					case 3:
						adapter = new ModelAdapter();
						break;
					case 4:
						adapter = new PhotoDetailLoggerAdapterFactory();
						break;
					case 5:
						adapter = new SystemConfigAdapter();
						break;
				}
				adapters[i] = adapter;
			}
			return adapter;
		}

		private TypeAdapterFactory registerAndMatch(Class<?> cls, String packageName, final int i) {
			final String clsPackageName = getPackageName(cls);
			// The package is stored even on a miss, so a later lookup for it is answered from
			// packageIndex.
			packageIndex.put(clsPackageName, i);
			return packageName.equals(clsPackageName) ? createAdapter(i) : null;
		}

		private synchronized TypeAdapterFactory findAdapter(String packageName) {
			final Integer i = packageIndex.get(packageName);
	    if (i != null) {
		    return createAdapter(i);
	    }

			// Packages are registered lazily: resume after the ones already known and fall through until one matches.
			TypeAdapterFactory adapter;
			// The resume point is the map size, which is correct only while the six marker
			// packages stay distinct. Example: a first lookup for Gift's package registers slots 0
			// to 2, matches at 3 and leaves size 4. An unrelated package then registers slots 4
			// and 5 and gets null, and once the size is 6 no case runs.
			switch (packageIndex.size()) {
				case 0:
					adapter = registerAndMatch(QLivePlayConfig.class, packageName, 0);
					if (adapter != null) return adapter;
				case 1:
					adapter = registerAndMatch(VideoImageModel.class, packageName, 1);
					if (adapter != null) return adapter;
				case 2:
					adapter = registerAndMatch(LoginUserResponse.class, packageName, 2);
					if (adapter != null) return adapter;
				case 3:
					adapter = registerAndMatch(Gift.class, packageName, 3);
					if (adapter != null) return adapter;
				case 4:
					adapter = registerAndMatch(PhotoDetailLogger.class, packageName, 4);
					if (adapter != null) return adapter;
				case 5:
					adapter = registerAndMatch(SystemStatCommonPojo.class, packageName, 5);
					if (adapter != null) return adapter;
			}
			return null;
		}

		@Override
		public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			final String packageName = getPackageName(type.getRawType());
			// Returning null lets Gson go on to its other factories.
			if (packageName == null) return null;
			final TypeAdapterFactory adapter = findAdapter(packageName);
			return (adapter != null) ? adapter.create(gson, type) : null;
		}
	}
}
