package com.garneno.cloud.ba.quake.domain.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.SerializationException;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Component;

/**
 * Static access to the rule caches in Redis. Values are stored as fastjson text with class names, so get returns
 * objects of the classes stored (a stored List comes back as a List of those elements). A Redis failure is logged
 * and taken as a cache miss. The bean only hands its template to the static methods.
 */
@Component
public class RuleRedisUtils {
    private static final Logger log = LoggerFactory.getLogger(RuleRedisUtils.class);

    private static volatile RedisTemplate<String, Object> template;

    public RuleRedisUtils(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(StringRedisSerializer.UTF_8);
        redisTemplate.setValueSerializer(new TypedJsonRedisSerializer());
        redisTemplate.afterPropertiesSet();
        RuleRedisUtils.template = redisTemplate;
    }

    /** The stored object, or null when the key is absent (or Redis can't be read). */
    public static Object get(String key) {
        RedisTemplate<String, Object> t = template();
        if (t == null || key == null) {
            return null;
        }
        try {
            return t.opsForValue().get(key);
        } catch (RuntimeException e) {
            log.warn("redis get {} failed: {}", key, e.toString());
            return null;
        }
    }

    /**
     * The stored list with elements of the given class; an empty list when absent. Also reads values stored as
     * a JSON text or as untyped JSON.
     */
    public static <T> List<T> getList(String key, Class<T> clazz) {
        Object value = get(key);
        if (value == null) {
            return new ArrayList<>();
        }
        try {
            if (value instanceof Collection && ((Collection<?>) value).stream().allMatch(clazz::isInstance)) {
                List<T> list = new ArrayList<>();
                ((Collection<?>) value).forEach(v -> list.add(clazz.cast(v)));
                return list;
            }
            String json = value instanceof String ? (String) value : JSON.toJSONString(value);
            List<T> list = JSON.parseArray(json, clazz);
            return list == null ? new ArrayList<>() : list;
        } catch (JSONException | ClassCastException e) {
            log.warn("redis value of {} is not a list of {}: {}", key, clazz.getSimpleName(), e.toString());
            return new ArrayList<>();
        }
    }

    /** Stores the value with no expiry; a null value removes the key (get then gives null as before). */
    public static void set(String key, Object value) {
        set(key, value, 0);
    }

    /** Stores the value for the given number of seconds (no expiry when seconds <= 0); null removes the key. */
    public static void set(String key, Object value, long seconds) {
        RedisTemplate<String, Object> t = template();
        if (t == null || key == null) {
            return;
        }
        try {
            if (value == null) {
                t.delete(key);
            } else if (seconds > 0) {
                t.opsForValue().set(key, value, Duration.ofSeconds(seconds));
            } else {
                t.opsForValue().set(key, value);
            }
        } catch (RuntimeException e) {
            log.warn("redis set {} failed: {}", key, e.toString());
        }
    }

    /** Removes every key that starts with the given text; returns how many were removed. */
    public static long clearCacheBykeys(String keyPrefix) {
        RedisTemplate<String, Object> t = template();
        if (t == null || keyPrefix == null || keyPrefix.isEmpty()) {
            return 0;
        }
        String pattern = escapeGlob(keyPrefix) + "*";
        try {
            List<String> keys = t.execute((RedisCallback<List<String>>) connection -> {
                List<String> found = new ArrayList<>();
                ScanOptions options = ScanOptions.scanOptions().match(pattern).count(500).build();
                try (Cursor<byte[]> cursor = connection.keyCommands().scan(options)) {
                    cursor.forEachRemaining(k -> found.add(new String(k, StandardCharsets.UTF_8)));
                }
                return found;
            });
            if (keys == null || keys.isEmpty()) {
                return 0;
            }
            Long removed = t.delete(keys);
            log.info("cleared {} redis keys starting with {}", removed, keyPrefix);
            return removed == null ? 0 : removed;
        } catch (RuntimeException e) {
            log.warn("redis clear {} failed: {}", keyPrefix, e.toString());
            return 0;
        }
    }

    private static RedisTemplate<String, Object> template() {
        if (template == null) {
            log.warn("RuleRedisUtils used before the Spring context has started; no cache");
        }
        return template;
    }

    private static String escapeGlob(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '*' || c == '?' || c == '[' || c == ']' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** fastjson with class names; only the project's own classes (and the JDK's) are read back. */
    static class TypedJsonRedisSerializer implements RedisSerializer<Object> {
        private static final ParserConfig PARSER_CONFIG = new ParserConfig();

        static {
            PARSER_CONFIG.addAccept("com.garneno.");
            PARSER_CONFIG.addAccept("com.imedcloud.");
        }

        @Override
        public byte[] serialize(Object value) throws SerializationException {
            if (value == null) {
                return new byte[0];
            }
            try {
                return JSON.toJSONBytes(value, SerializerFeature.WriteClassName);
            } catch (JSONException e) {
                throw new SerializationException("cannot write " + value.getClass().getName(), e);
            }
        }

        @Override
        public Object deserialize(byte[] bytes) throws SerializationException {
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            try {
                return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Object.class, PARSER_CONFIG);
            } catch (JSONException e) {
                throw new SerializationException("cannot read cached value", e);
            }
        }
    }
}
