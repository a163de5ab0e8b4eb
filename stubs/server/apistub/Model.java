// Stands in for the app's backend API (not in this repository): the records the in-memory Store
// keeps. Only what the app's requests and responses need.
package apistub;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class Model {
    private Model() {
    }

    static final class User {
        int id;
        String firstName = "", lastName = "", email = "", password = "", phoneNumber = "",
                phoneCountryCode = "", gender = "", dob = "", countryId = "", aboutMe = "",
                socialType = "", socialId = "", photo = "", deviceToken = "";
        boolean emailVerified, phoneVerified, passwordSet;
        int commentSetting = 1, likeSetting = 1, shareSetting = 1;

        String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    static final class Post {
        int id, userId, views;
        String title = "", description = "", mediaType = "text", media = "", cover = "",
                extension = "", coverExtension = "", location = "", privacy = "public",
                tagUserIds = "";
        float width, height;
        double latitude, longitude;
        final Set<Integer> likes = new LinkedHashSet<>();
        LocalDateTime createdAt;
    }

    /** A comment on a post; a reply has the id of its top-level comment as parentId. */
    static final class Comment {
        int id, postId, userId, parentId;
        String text = "";
        final Set<Integer> likes = new LinkedHashSet<>();
        LocalDateTime createdAt;
    }

    /** A conversation of two users, with each one's unread count and the last message each cleared. */
    static final class Channel {
        int id, userA, userB;
        final Map<Integer, Integer> unread = new HashMap<>();
        final Map<Integer, Integer> clearedUpTo = new HashMap<>();

        int other(int userId) {
            return userId == userA ? userB : userA;
        }

        boolean has(int userId) {
            return userId == userA || userId == userB;
        }
    }

    static final class Message {
        int id, channelId, userId;
        String text = "";
        LocalDateTime createdAt;
    }

    static final class Notice {
        int id, toUserId, fromUserId, uniqueId, channelId;
        String type = "", text = "";
        boolean read;
        LocalDateTime createdAt;
    }

    record Country(int id, String name, String phoneCode, String minPhoneLength, String flag,
                   String currencyName, String currencySymbol, String currencyCode) {
    }

    record Media(byte[] bytes, String contentType) {
    }
}
