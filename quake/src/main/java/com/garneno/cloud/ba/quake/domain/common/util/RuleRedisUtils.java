package com.garneno.cloud.ba.quake.domain.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Component;

/**
 * Static access to the rule caches in Redis. Values are stored as fastjson text with class names, so get returns
 * objects of the classes stored. The bean only hands its template to the static methods.
 */
@Component
public class RuleRedisUtils {
    private static RedisTemplate<String, Object> template;

    public RuleRedisUtils(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(StringRedisSerializer.UTF_8);
        redisTemplate.setValueSerializer(new TypedJsonRedisSerializer());
        redisTemplate.afterPropertiesSet();
        RuleRedisUtils.template = redisTemplate;
    }

    /** The stored object, or null when the key is absent. */
    public static Object get(String key) {
        return template.opsForValue().get(key);
    }

    /** The stored list (or JSON text of a list) with elements of the given class; empty when absent. */
    public static <T> List<T> getList(String key, Class<T> clazz) {
        Object value = get(key);
        if (value == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(value instanceof String ? (String) value : JSON.toJSONString(value), clazz);
    }

    /** Stores the value with no expiry. */
    public static void set(String key, Object value) {
        template.opsForValue().set(key, value);
    }

    /** Stores the value for the given number of seconds. */
    public static void set(String key, Object value, long seconds) {
        template.opsForValue().set(key, value, Duration.ofSeconds(seconds));
    }

    /** Removes every key that starts with the given text; returns how many were removed. */
    public static long clearCacheBykeys(String keyPrefix) {
        Set<String> keys = template.keys(keyPrefix + "*");
        if (keys == null || keys.isEmpty()) {
            return 0;
        }
        Long removed = template.delete(keys);
        return removed == null ? 0 : removed;
    }

    /** fastjson with class names; only the project's own classes (and the JDK's) are read back. */
    static class TypedJsonRedisSerializer implements RedisSerializer<Object> {
        private static final ParserConfig PARSER_CONFIG = new ParserConfig();

        static {
            PARSER_CONFIG.addAccept("com.garneno.");
            PARSER_CONFIG.addAccept("com.imedcloud.");
        }

        @Override
        public byte[] serialize(Object value) {
            return value == null ? new byte[0] : JSON.toJSONBytes(value, SerializerFeature.WriteClassName);
        }

        @Override
        public Object deserialize(byte[] bytes) {
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Object.class, PARSER_CONFIG);
        }
    }
}
