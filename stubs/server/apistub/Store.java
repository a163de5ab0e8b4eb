// Stands in for the app's backend API (not in this repository): the in-memory state and the rules
// behind every route of ApiServer. Every answer is computed from this state. Callers hold the
// Store's lock (ApiServer synchronizes on it).
package apistub;

import apistub.ApiServer.Reply;
import apistub.ApiServer.Req;
import apistub.ApiServer.Upload;
import apistub.Model.Channel;
import apistub.Model.Comment;
import apistub.Model.Country;
import apistub.Model.Media;
import apistub.Model.Message;
import apistub.Model.Notice;
import apistub.Model.Post;
import apistub.Model.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** A date of birth in the form the app reads it (UserProfileBinder). */
    private static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** The forms the app sends one in: Date.toString() from sign-up, MM/dd/yyyy from the profile forms. */
    private static final List<DateTimeFormatter> DOB_SENT = List.of(
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US),
            DateTimeFormatter.ofPattern("MM/dd/yyyy"), DOB);
    private static final int PAGE = 10;
    private static final Set<String> MEDIA_TYPES = Set.of("text", "image", "mp3", "video");
    private static final Map<String, String> CONTENT_TYPES = Map.ofEntries(
            Map.entry("png", "image/png"), Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"),
            Map.entry("bmp", "image/bmp"), Map.entry("webp", "image/webp"), Map.entry("heic", "image/heic"),
            Map.entry("gif", "image/gif"), Map.entry("mp4", "video/mp4"), Map.entry("mov", "video/quicktime"),
            Map.entry("qt", "video/quicktime"), Map.entry("3gp", "video/3gpp"), Map.entry("mp3", "audio/mpeg"),
            Map.entry("aac", "audio/aac"), Map.entry("m4a", "audio/mp4"), Map.entry("m4r", "audio/mp4"),
            Map.entry("wav", "audio/wav"));

    /** Where uploaded media is served; ApiServer.start sets it to its own address. */
    String mediaBase = "http://127.0.0.1/media/";

    private final SecureRandom random = new SecureRandom();
    private final List<Country> countries = List.of(
            new Country(1, "United States", "+1", "10", "US", "US Dollar", "$", "USD"),
            new Country(2, "United Kingdom", "+44", "10", "GB", "Pound Sterling", "£", "GBP"),
            new Country(3, "India", "+91", "10", "IN", "Indian Rupee", "₹", "INR"),
            new Country(4, "Germany", "+49", "10", "DE", "Euro", "€", "EUR"),
            new Country(5, "France", "+33", "9", "FR", "Euro", "€", "EUR"),
            new Country(6, "Canada", "+1", "10", "CA", "Canadian Dollar", "$", "CAD"),
            new Country(7, "Australia", "+61", "9", "AU", "Australian Dollar", "$", "AUD"),
            new Country(8, "Japan", "+81", "10", "JP", "Yen", "¥", "JPY"));
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Outstanding codes by purpose and address, e.g. "email:ann@example.com" or "reset:...". */
    private final Map<String, String> codes = new HashMap<>();
    /** The last code sent to each address, for tests. */
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** follower id -> ids of the users followed */
    private final Map<Integer, Set<Integer>> following = new HashMap<>();
    /** blocker id -> ids of the users blocked */
    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    private final Map<Integer, Channel> channels = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private final Map<Integer, Notice> notices = new LinkedHashMap<>();
    private final Map<String, Media> media = new HashMap<>();
    private final List<String[]> reports = new ArrayList<>();
    private final List<String[]> contacts = new ArrayList<>();
    private int userSeq, postSeq, commentSeq, channelSeq, messageSeq, noticeSeq, mediaSeq;

    // ---------------------------------------------------------------- helpers

    static Reply error(int status, String message) {
        return new Reply(status, obj("message", message));
    }

    private static Reply ok(int status, Object... keysAndValues) {
        return new Reply(status, obj(keysAndValues));
    }

    /** A JSON object from key, value pairs; a null value leaves its key out. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement element) {
                object.add(key, element);
            } else if (value instanceof Number number) {
                object.addProperty(key, number);
            } else if (value instanceof Boolean bool) {
                object.addProperty(key, bool);
            } else if (value != null) {
                object.addProperty(key, value.toString());
            }
        }
        return object;
    }

    /** An unset text field goes out as JSON null, as a database column without a value does. */
    private static JsonElement orNull(String value) {
        return value.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(value);
    }

    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    private static String phoneKey(String dialCode, String number) {
        return digits(dialCode).isEmpty() ? digits(number) : "+" + digits(dialCode) + digits(number);
    }

    private static String lower(String text) {
        return text.trim().toLowerCase(Locale.ROOT);
    }

    private static double decimal(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Set<Integer> idSet(String csv) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : csv.split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return ids;
    }

    private static String ago(LocalDateTime time) {
        long seconds = Math.max(0, Duration.between(time, LocalDateTime.now(ApiServer.clock)).getSeconds());
        if (seconds < 60) return "just now";
        if (seconds < 3600) return seconds / 60 + " min ago";
        if (seconds < 86400) return seconds / 3600 + " hours ago";
        return seconds / 86400 + " days ago";
    }

    private User me(Req req) {
        return req.caller() == null ? null : users.get(req.caller());
    }

    private static Reply unauthenticated() {
        return error(401, "Unauthenticated.");
    }

    Integer userForToken(String token) {
        return tokens.get(token);
    }

    Media media(String name) {
        return media.get(name);
    }

    private String issueToken(User user) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user.id);
        return token;
    }

    /** "Sends" a fresh 6-digit code: keeps it for checking, in the outbox, and prints it. */
    private void sendCode(String purpose, String address) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + address, code);
        outbox.put(address, code);
        System.out.println("[apistub] code for " + address + ": " + code);
    }

    /** Checks a code and, when it matches, uses it up. */
    private boolean takeCode(String purpose, String address, String code) {
        String key = purpose + ":" + address;
        if (code.isEmpty() || !code.trim().equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    String lastCodeFor(String address) {
        String key = address.contains("@") ? lower(address)
                : address.trim().startsWith("+") ? "+" + digits(address) : digits(address);
        String code = outbox.get(key);
        if (code == null && !address.contains("@")) {
            for (User user : users.values()) {
                if (!key.isEmpty() && digits(user.phoneNumber).equals(key)) {
                    code = outbox.get(phoneKey(user.phoneCountryCode, user.phoneNumber));
                }
            }
        }
        return code;
    }

    private String saveMedia(Upload upload) {
        String clean = upload.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (++mediaSeq) + "_" + (clean.isEmpty() ? "file" : clean);
        String type = CONTENT_TYPES.getOrDefault(extension(clean), "application/octet-stream");
        media.put(name, new Media(upload.bytes(), type));
        return mediaBase + name;
    }

    private static String extension(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private User byEmail(String email) {
        if (email.isEmpty()) return null;
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private User byPhone(String dialCode, String number) {
        if (digits(number).isEmpty()) return null;
        return users.values().stream()
                .filter(u -> phoneKey(u.phoneCountryCode, u.phoneNumber).equals(phoneKey(dialCode, number)))
                .findFirst().orElse(null);
    }

    private boolean follows(Integer follower, int followed) {
        return follower != null && following.getOrDefault(follower, Set.of()).contains(followed);
    }

    private int followerCount(User user) {
        return (int) following.values().stream().filter(set -> set.contains(user.id)).count();
    }

    private int followingCount(User user) {
        return following.getOrDefault(user.id, Set.of()).size();
    }

    private boolean isBlocked(Integer blocker, int target) {
        return blocker != null && blocked.getOrDefault(blocker, Set.of()).contains(target);
    }

    private Channel channelBetween(Integer a, int b) {
        if (a == null) return null;
        return channels.values().stream().filter(c -> c.has(a) && c.has(b)).findFirst().orElse(null);
    }

    private String countryName(User user) {
        int id = countryId(user);
        return countries.stream().filter(c -> c.id() == id).map(Country::name).findFirst().orElse("");
    }

    /** A date of birth as it was sent, kept in the form the app reads; text in no known form stays as it is. */
    private static String dob(String sent) {
        for (DateTimeFormatter form : DOB_SENT) {
            try {
                return LocalDate.parse(sent.trim(), form).format(DOB);
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        return sent;
    }

    private static int countryId(User user) {
        try {
            return Integer.parseInt(user.countryId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A notification for the other user, unless it is the actor or has switched this kind off. */
    private void notify(int toUserId, User from, String type, int uniqueId, int channelId, String text) {
        User target = users.get(toUserId);
        if (target == null || toUserId == from.id) return;
        if (type.equals("like") && target.likeSetting == 0) return;
        if ((type.equals("comment") || type.equals("reply")) && target.commentSetting == 0) return;
        Notice notice = new Notice();
        notice.id = ++noticeSeq;
        notice.toUserId = toUserId;
        notice.fromUserId = from.id;
        notice.type = type;
        notice.uniqueId = uniqueId;
        notice.channelId = channelId;
        notice.text = "<b>" + from.fullName() + "</b> " + text;
        notice.createdAt = LocalDateTime.now(ApiServer.clock);
        notices.put(notice.id, notice);
    }

    private int unreadNotices(User user) {
        return (int) notices.values().stream().filter(n -> n.toUserId == user.id && !n.read).count();
    }

    // ---------------------------------------------------------------- JSON views

    private JsonObject session(User user, String message) {
        return obj("message", message, "userId", user.id, "accessToken", issueToken(user),
                "firstName", user.firstName, "lastName", user.lastName, "email", user.email,
                "phoneNumber", orNull(user.phoneNumber), "phoneCountryCode", user.phoneCountryCode,
                "userProfileThumb", orNull(user.photo), "userProfileBig", orNull(user.photo),
                "followersCounter", followerCount(user), "followingCounter", followingCount(user),
                "isEmailVerify", flag(user.emailVerified), "isMobileVerify", flag(user.phoneVerified),
                "isPasswordSet", flag(user.passwordSet),
                "commentNotificationSetting", user.commentSetting,
                "likeNotificationSetting", user.likeSetting, "shareNotificationSetting", user.shareSetting);
    }

    /** Every field of the app's User, as the block list and the suggestions carry them. */
    private JsonObject userItem(User user, Integer viewer) {
        Channel channel = channelBetween(viewer, user.id);
        return obj("id", user.id, "userId", user.id, "profileImage", user.photo,
                "firstName", user.firstName, "lastName", user.lastName, "phoneNumber", "",
                "mobileCountryCode", "", "email", "", "password", "", "gender", user.gender, "dob", "",
                "countryId", user.countryId, "country", countryName(user), "socialType", "", "socialId", "",
                "userProfileThumb", user.photo, "userProfileBig", user.photo,
                "followersCounter", followerCount(user), "followingCounter", followingCount(user),
                "isEmailVerify", flag(user.emailVerified), "isMobileVerify", flag(user.phoneVerified),
                "aboutMe", user.aboutMe, "userIsFollow", flag(follows(viewer, user.id)),
                "userIsBlock", flag(isBlocked(viewer, user.id)),
                "messageChannelId", channel == null ? 0 : channel.id, "isPasswordSet", 0);
    }

    /** A Follower / Following entry, also used for a post's tagged users. */
    private JsonObject personItem(User user, Integer viewer) {
        Channel channel = channelBetween(viewer, user.id);
        return obj("userId", user.id, "firstName", user.firstName, "lastName", user.lastName,
                "userProfileThumb", user.photo, "userProfileBig", user.photo,
                "country", countryName(user), "countryId", countryId(user),
                "userIsFollow", flag(follows(viewer, user.id)),
                "messageChannelId", channel == null ? 0 : channel.id);
    }

    private JsonObject commentJson(Comment comment, Integer viewer) {
        User author = users.get(comment.userId);
        JsonArray replies = new JsonArray();
        comments.values().stream().filter(c -> c.parentId == comment.id && comment.parentId == 0)
                .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed())
                .forEach(c -> replies.add(commentJson(c, viewer)));
        return obj("commentId", comment.id, "userId", comment.userId,
                "userFirstName", author.firstName, "userLastName", author.lastName,
                "userProfileThumb", author.photo, "userProfileBig", author.photo,
                "comment", comment.text, "commentCreatedAt", STAMP.format(comment.createdAt),
                "commentLikeCounter", comment.likes.size(),
                "isCommentLike", flag(viewer != null && comment.likes.contains(viewer)),
                "commentReplies", replies);
    }

    private JsonArray commentsOf(Post post, Integer viewer) {
        JsonArray list = new JsonArray();
        comments.values().stream().filter(c -> c.postId == post.id && c.parentId == 0)
                .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed())
                .forEach(c -> list.add(commentJson(c, viewer)));
        return list;
    }

    private JsonObject postJson(Post post, Integer viewer) {
        User author = users.get(post.userId);
        JsonArray tagged = new JsonArray();
        for (int id : idSet(post.tagUserIds)) {
            if (users.containsKey(id)) tagged.add(personItem(users.get(id), viewer));
        }
        long commentCount = comments.values().stream().filter(c -> c.postId == post.id).count();
        return obj("postId", post.id, "userId", post.userId, "tagUsers", tagged,
                "postComments", commentsOf(post, viewer),
                "userFirstName", author.firstName, "userLastName", author.lastName,
                "userprofileThumb", author.photo, "userProfileBig", author.photo,
                "postLocation", post.location, "postCreatedAt", STAMP.format(post.createdAt),
                "postTitle", post.title, "postDescription", post.description,
                "postMediaType", post.mediaType, "postMedia", post.media,
                "postMediaWidth", post.width > 0 ? post.width : null,
                "postMediaHeight", post.height > 0 ? post.height : null,
                "postExtension", post.extension, "postCoverExtension", post.coverExtension,
                "postMediaCover", post.cover, "postLikesCounter", post.likes.size(),
                "postCommentCounter", commentCount, "postViewCounter", post.views,
                "postLatitude", post.latitude, "postLongitude", post.longitude,
                "tagUserIds", post.tagUserIds, "postPrivacyType", post.privacy,
                "postIsLike", flag(viewer != null && post.likes.contains(viewer)),
                "userIsFollow", flag(follows(viewer, post.userId)), "postShowAds", 0,
                "isCreator", flag(viewer != null && viewer == post.userId));
    }

    private JsonObject messageJson(Message message, int viewer) {
        return obj("messageId", message.id, "message", message.text, "userId", message.userId,
                "createDuration", ago(message.createdAt), "messageCreatedAt", STAMP.format(message.createdAt),
                "messageChannelId", message.channelId, "isSender", message.userId == viewer);
    }

    private List<Message> visibleMessages(Channel channel, int viewer) {
        int cleared = channel.clearedUpTo.getOrDefault(viewer, 0);
        return messages.values().stream().filter(m -> m.channelId == channel.id && m.id > cleared).toList();
    }

    private JsonObject channelJson(Channel channel, int viewer) {
        User other = users.get(channel.other(viewer));
        List<Message> visible = visibleMessages(channel, viewer);
        Message last = visible.isEmpty() ? null : visible.get(visible.size() - 1);
        int unread = channel.unread.getOrDefault(viewer, 0);
        return obj("channelId", channel.id, "userId", other.id, "userFirstName", other.firstName,
                "userLastName", other.lastName, "userProfileThumb", other.photo,
                "userCountry", countryName(other), "userCountryId", countryId(other),
                "unreadMessageCounter", unread, "isRead", flag(unread == 0),
                "date", last == null ? "" : DAY.format(last.createdAt),
                "lastMessage", last == null ? new JsonObject() : messageJson(last, viewer));
    }

    private JsonObject noticeJson(Notice notice) {
        User from = users.get(notice.fromUserId);
        return obj("notificationId", notice.id, "userId", from.id, "userFirstName", from.firstName,
                "userLastName", from.lastName, "userProfileThumb", from.photo, "uniqueId", notice.uniqueId,
                "messageChannelId", notice.channelId, "message", notice.text, "type", notice.type,
                "createdDate", STAMP.format(notice.createdAt), "isRead", flag(notice.read),
                "country", countryName(from));
    }

    private JsonObject countryJson(Country country) {
        return obj("id", country.id(), "name", country.name(), "phoneCode", country.phoneCode(),
                "minPhoneLength", country.minPhoneLength(), "flag", country.flag(), "status", "1",
                "currencyName", country.currencyName(), "currencySymbol", country.currencySymbol(),
                "currencyCode", country.currencyCode(), "dialCode", country.phoneCode(), "isSelected", 0);
    }

    // ---------------------------------------------------------------- accounts

    Reply createAccount(Req req) {
        String email = lower(req.str("email"));
        if (req.str("firstName").trim().isEmpty()) return error(422, "The first name field is required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(422, "The email must be a valid email address.");
        if (req.str("password").isEmpty()) return error(422, "The password field is required.");
        User user = byEmail(email);
        if (user != null && user.emailVerified) return error(422, "The email has already been taken.");
        User phoneOwner = byPhone(req.str("phoneCountryCode"), req.str("phoneNumber"));
        if (phoneOwner != null && phoneOwner != user) return error(422, "The phone number has already been taken.");
        if (user == null) {
            user = new User();
            user.id = ++userSeq;
            users.put(user.id, user);
        }
        user.firstName = req.str("firstName").trim();
        user.lastName = req.str("lastName").trim();
        user.email = email;
        user.password = req.str("password");
        user.passwordSet = true;
        user.phoneNumber = req.str("phoneNumber").trim();
        user.phoneCountryCode = user.phoneNumber.isEmpty() ? "" : req.str("phoneCountryCode").trim();
        user.gender = req.str("gender");
        user.dob = dob(req.str("dob"));
        user.countryId = req.str("country");
        user.socialType = req.str("socialType");
        user.socialId = req.str("socialId");
        user.deviceToken = req.str("deviceToken");
        Upload photo = req.files().get("profileImage");
        if (photo != null) user.photo = saveMedia(photo);
        sendCode("email", email);
        return ok(201, "message", "Your account has been created. A verification code has been sent to " + email + ".");
    }

    Reply verifyUser(Req req) {
        String type = req.str("type");
        User user;
        if (type.equals("email")) {
            String email = lower(req.str("emailOrPhone"));
            user = byEmail(email);
            if (user == null) return error(404, "No account found for this email.");
            if (!takeCode("email", email, req.str("tokenOrOtp"))) return error(422, "The verification code is invalid.");
            user.emailVerified = true;
        } else if (type.equals("phone")) {
            user = byPhone(req.str("phoneCountryCode"), req.str("emailOrPhone"));
            if (user == null) return error(404, "No account found for this phone number.");
            if (!takeCode("phone", phoneKey(user.phoneCountryCode, user.phoneNumber), req.str("tokenOrOtp"))) {
                return error(422, "The OTP is invalid.");
            }
            user.phoneVerified = true;
        } else {
            return error(422, "The selected type is invalid.");
        }
        return new Reply(201, session(user, "Verified successfully."));
    }

    Reply resendToken(Req req) {
        String type = req.str("type");
        if (type.equals("email")) {
            String email = lower(req.str("emailOrPhone"));
            User user = byEmail(email);
            if (user == null) return error(404, "No account found for this email.");
            if (user.emailVerified) return error(422, "This email is already verified.");
            sendCode("email", email);
            return ok(201, "message", "A new verification code has been sent to " + email + ".");
        } else if (type.equals("phone")) {
            User user = byPhone(req.str("phoneCountryCode"), req.str("emailOrPhone"));
            if (user == null) return error(404, "No account found for this phone number.");
            String key = phoneKey(user.phoneCountryCode, user.phoneNumber);
            sendCode("phone", key);
            return ok(201, "message", "A new OTP has been sent to " + key + ".");
        }
        return error(422, "The selected type is invalid.");
    }

    /** Texts an OTP to the number, creating a phone account the first time the number is used. */
    Reply sendOtp(Req req) {
        String number = req.str("phoneNumber").trim();
        if (digits(number).length() < 5) return error(422, "The phone number is invalid.");
        User user = byPhone(req.str("phoneCountryCode"), number);
        if (user == null) {
            user = new User();
            user.id = ++userSeq;
            user.phoneNumber = number;
            user.phoneCountryCode = req.str("phoneCountryCode").trim();
            users.put(user.id, user);
        }
        String key = phoneKey(user.phoneCountryCode, user.phoneNumber);
        sendCode("phone", key);
        return ok(201, "message", "An OTP has been sent to " + key + ".");
    }

    Reply login(Req req) {
        User user = byEmail(lower(req.str("email")));
        if (user == null || !user.passwordSet || !user.password.equals(req.str("password"))) {
            return error(401, "These credentials do not match our records.");
        }
        if (!user.emailVerified) {
            sendCode("email", user.email);
            return ok(403, "message", "Your email address is not verified. A verification code has been sent to "
                    + user.email + ".", "isVerified", 0);
        }
        if (req.has("deviceToken")) user.deviceToken = req.str("deviceToken");
        return new Reply(201, session(user, "Logged in successfully."));
    }

    /** Finds the account by its social id, else by e-mail (linking it), else creates it. */
    Reply socialLogin(Req req) {
        String socialId = req.str("socialId").trim();
        String socialType = req.str("socialType").trim();
        if (socialId.isEmpty() || socialType.isEmpty()) return error(422, "The social id and type are required.");
        String email = lower(req.str("email"));
        User user = users.values().stream()
                .filter(u -> u.socialType.equals(socialType) && u.socialId.equals(socialId))
                .findFirst().orElse(byEmail(email));
        if (user == null) {
            user = new User();
            user.id = ++userSeq;
            user.firstName = req.str("firstName").trim();
            user.lastName = req.str("lastName").trim();
            user.email = email;
            user.photo = req.str("profileImageUrl").trim();
            users.put(user.id, user);
        }
        user.socialType = socialType;
        user.socialId = socialId;
        if (!email.isEmpty() && user.email.equals(email)) user.emailVerified = true;
        if (req.has("deviceToken")) user.deviceToken = req.str("deviceToken");
        return new Reply(201, session(user, "Logged in successfully."));
    }

    Reply forgotPassword(Req req) {
        String email = lower(req.str("email"));
        if (byEmail(email) == null) return error(404, "We can't find a user with that email address.");
        sendCode("reset", email);
        return ok(201, "message", "A password reset code has been sent to " + email + ".");
    }

    Reply resetPassword(Req req) {
        String email = lower(req.str("email"));
        User user = byEmail(email);
        if (user == null) return error(404, "We can't find a user with that email address.");
        if (req.str("password").isEmpty()) return error(422, "The password field is required.");
        if (!takeCode("reset", email, req.str("token"))) return error(422, "This password reset code is invalid.");
        user.password = req.str("password");
        user.passwordSet = true;
        user.emailVerified = true;
        return ok(201, "message", "Your password has been reset.");
    }

    Reply changePassword(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (me.passwordSet && !me.password.equals(req.str("currentPassword"))) {
            return error(422, "The current password is incorrect.");
        }
        if (req.str("newPassword").isEmpty()) return error(422, "The new password field is required.");
        me.password = req.str("newPassword");
        me.passwordSet = true;
        return ok(200, "message", "Your password has been changed.");
    }

    Reply deleteProfile(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (me.passwordSet && !me.password.equals(req.str("password"))) return error(422, "The password is incorrect.");
        int id = me.id;
        new ArrayList<>(posts.values()).stream().filter(p -> p.userId == id).forEach(this::removePost);
        new ArrayList<>(comments.values()).stream().filter(c -> c.userId == id).forEach(this::removeComment);
        posts.values().forEach(p -> p.likes.remove(id));
        comments.values().forEach(c -> c.likes.remove(id));
        following.remove(id);
        following.values().forEach(set -> set.remove(id));
        blocked.remove(id);
        blocked.values().forEach(set -> set.remove(id));
        Set<Integer> gone = new HashSet<>();
        channels.values().removeIf(c -> c.has(id) && gone.add(c.id));
        messages.values().removeIf(m -> gone.contains(m.channelId));
        notices.values().removeIf(n -> n.toUserId == id || n.fromUserId == id);
        tokens.values().removeIf(userId -> userId == id);
        users.remove(id);
        return ok(200, "message", "Your account has been deleted.");
    }

    Reply logout(Req req) {
        if (me(req) == null) return unauthenticated();
        tokens.remove(req.token());
        return ok(200, "message", "Logged out successfully.");
    }

    Reply getMaster(Req req) {
        JsonArray list = new JsonArray();
        countries.forEach(c -> list.add(countryJson(c)));
        return ok(201, "message", "Success", "content", obj("country", list));
    }

    Reply getUserDetails(Req req) {
        User user = users.get(req.num("userId"));
        if (user == null) return error(404, "User not found.");
        Integer viewer = req.caller();
        Channel channel = channelBetween(viewer, user.id);
        return ok(201, "message", "Success", "userId", user.id, "firstName", user.firstName,
                "lastName", user.lastName, "email", user.email, "phoneNumber", user.phoneNumber,
                "phoneCountryCode", user.phoneCountryCode, "dob", user.dob, "gender", user.gender,
                "country", countryName(user), "countryId", user.countryId, "aboutMe", user.aboutMe,
                "userProfileThumb", user.photo, "userProfileBig", user.photo,
                user.socialType.equals("facebook") ? "facebookId" : "googleId",
                user.socialId.isEmpty() ? null : user.socialId,
                "followersCounter", followerCount(user), "followingCounter", followingCount(user),
                "userIsFollow", flag(follows(viewer, user.id)), "userIsBlock", flag(isBlocked(viewer, user.id)),
                "messageChannelId", channel == null ? 0 : channel.id, "isPasswordSet", flag(user.passwordSet));
    }

    Reply isPasswordSet(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (req.num("userId") != me.id) return error(403, "Forbidden.");
        return ok(200, "message", "Success", "isPasswordSet", flag(me.passwordSet));
    }

    Reply updateProfile(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (req.str("firstName").trim().isEmpty()) return error(422, "The first name field is required.");
        String email = lower(req.str("email"));
        User emailOwner = byEmail(email);
        if (emailOwner != null && emailOwner != me) return error(422, "The email has already been taken.");
        User phoneOwner = byPhone(req.str("phoneCountryCode"), req.str("phoneNumber"));
        if (phoneOwner != null && phoneOwner != me) return error(422, "The phone number has already been taken.");
        me.firstName = req.str("firstName").trim();
        me.lastName = req.str("lastName").trim();
        me.email = email;
        me.gender = req.str("gender");
        me.countryId = req.str("country");
        me.aboutMe = req.str("aboutMe");
        me.dob = dob(req.str("dob"));
        me.phoneNumber = req.str("phoneNumber").trim();
        me.phoneCountryCode = req.str("phoneCountryCode").trim();
        Upload photo = req.files().get("profileImage");
        if (photo != null) me.photo = saveMedia(photo);
        return ok(200, "message", "Profile updated successfully.", "userProfileThumb", orNull(me.photo),
                "userProfileBig", orNull(me.photo));
    }

    // ---------------------------------------------------------------- people

    Reply followUnfollowUser(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        User target = users.get(req.num("followerId"));
        if (target == null) return error(404, "User not found.");
        if (target == me) return error(422, "You cannot follow yourself.");
        if (req.str("isFollow").equals("1")) {
            if (following.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(target.id)) {
                notify(target.id, me, "follow", me.id, 0, "started following you.");
            }
            return ok(200, "message", "Followed");
        }
        following.getOrDefault(me.id, new HashSet<>()).remove(target.id);
        return ok(200, "message", "Unfollowed");
    }

    Reply blockUnblockUser(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        User target = users.get(req.num("publicUserId"));
        if (target == null) return error(404, "User not found.");
        if (target == me) return error(422, "You cannot block yourself.");
        if (req.str("isBlock").equals("1")) {
            blocked.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(target.id);
            following.getOrDefault(me.id, new HashSet<>()).remove(target.id);
            following.getOrDefault(target.id, new HashSet<>()).remove(me.id);
            return ok(200, "message", "User blocked successfully.");
        }
        blocked.getOrDefault(me.id, new HashSet<>()).remove(target.id);
        return ok(200, "message", "User unblocked successfully.");
    }

    Reply reportUser(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (!users.containsKey(req.num("reportUserId"))) return error(404, "User not found.");
        if (req.str("reason").trim().isEmpty()) return error(422, "The reason field is required.");
        reports.add(new String[]{"user", String.valueOf(req.num("reportUserId")), String.valueOf(me.id), req.str("reason")});
        return ok(200, "message", "User reported successfully.");
    }

    /**
     * The caller's blocked users, each with userIsBlock 0: the blocked-members list offers Unblock
     * for 0 (sending isBlock 0) and marks the row 1 once it is unblocked.
     */
    Reply getBlockList(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (req.num("userId") != me.id) return error(403, "Forbidden.");
        JsonArray list = new JsonArray();
        blocked.getOrDefault(me.id, Set.of()).forEach(id -> {
            JsonObject item = userItem(users.get(id), me.id);
            item.addProperty("userIsBlock", 0);
            list.add(item);
        });
        return ok(200, "message", list.isEmpty() ? "No blocked users." : "Success", "blockList", list);
    }

    /** Verified users the caller neither follows nor has a block with, most followed first. */
    Reply getFriendSuggestion(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        JsonArray list = new JsonArray();
        users.values().stream()
                .filter(u -> u != me && (u.emailVerified || u.phoneVerified) && !follows(me.id, u.id)
                        && !isBlocked(me.id, u.id) && !isBlocked(u.id, me.id))
                .sorted(Comparator.comparingInt(this::followerCount).reversed().thenComparingInt(u -> u.id))
                .limit(20).forEach(u -> list.add(userItem(u, me.id)));
        return ok(200, "message", list.isEmpty() ? "No suggestions found." : "Success", "suggestions", list);
    }

    Reply getUserFollowers(Req req) {
        User user = users.get(req.num("userId"));
        if (user == null) return error(404, "User not found.");
        JsonArray list = new JsonArray();
        following.entrySet().stream().filter(e -> e.getValue().contains(user.id))
                .map(e -> users.get(e.getKey())).sorted(Comparator.comparingInt(u -> u.id))
                .forEach(u -> list.add(personItem(u, req.caller())));
        return ok(200, "message", list.isEmpty() ? "No followers found." : "Success", "followers", list);
    }

    Reply getUserFollowings(Req req) {
        User user = users.get(req.num("userId"));
        if (user == null) return error(404, "User not found.");
        JsonArray list = new JsonArray();
        following.getOrDefault(user.id, Set.of()).forEach(id -> list.add(personItem(users.get(id), req.caller())));
        return ok(200, "message", list.isEmpty() ? "No followings found." : "Success", "followings", list);
    }

    // ---------------------------------------------------------------- messages

    Reply sendMessage(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        String text = req.str("message").trim();
        if (text.isEmpty()) return error(422, "The message field is required.");
        Channel channel;
        if (req.num("channelId") > 0) {
            channel = channels.get(req.num("channelId"));
            if (channel == null || !channel.has(me.id)) return error(404, "Conversation not found.");
        } else {
            User to = users.get(req.num("toUserId"));
            if (to == null) return error(404, "User not found.");
            if (to == me) return error(422, "You cannot message yourself.");
            channel = channelBetween(me.id, to.id);
            if (channel == null) {
                channel = new Channel();
                channel.id = ++channelSeq;
                channel.userA = me.id;
                channel.userB = to.id;
                channels.put(channel.id, channel);
            }
        }
        Message message = new Message();
        message.id = ++messageSeq;
        message.channelId = channel.id;
        message.userId = me.id;
        message.text = text;
        message.createdAt = LocalDateTime.now(ApiServer.clock);
        messages.put(message.id, message);
        int to = channel.other(me.id);
        channel.unread.merge(to, 1, Integer::sum);
        notify(to, me, "message", 0, channel.id, "sent you a message.");
        return ok(200, "message", "Message sent successfully.", "channelDetail", channelJson(channel, me.id),
                "messageDetail", obj("messageId", message.id, "messageChannelId", channel.id,
                        "messageUserId", me.id, "message", message.text,
                        "messageCreatedAt", STAMP.format(message.createdAt)));
    }

    /** The other user of the conversation and its messages grouped by day, oldest first. */
    Reply getMessages(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Channel channel = channels.get(req.num("channelId"));
        if (channel == null || !channel.has(me.id)) return error(404, "Conversation not found.");
        User other = users.get(channel.other(me.id));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Message message : visibleMessages(channel, me.id)) {
            days.computeIfAbsent(DAY.format(message.createdAt), k -> new JsonArray()).add(messageJson(message, me.id));
        }
        JsonArray content = new JsonArray();
        days.forEach((day, list) -> content.add(obj("date", day, "messageList", list)));
        return ok(200, "message", "Success", "userId", other.id, "userFirstName", other.firstName,
                "userLastName", other.lastName, "userProfileThumb", other.photo,
                "userCountryName", countryName(other), "userCountryId", countryId(other), "content", content);
    }

    Reply getMessageChannel(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (req.num("userId") != me.id) return error(403, "Forbidden.");
        JsonArray list = new JsonArray();
        channels.values().stream().filter(c -> c.has(me.id) && !visibleMessages(c, me.id).isEmpty())
                .sorted(Comparator.comparingInt((Channel c) -> {
                    List<Message> visible = visibleMessages(c, me.id);
                    return visible.get(visible.size() - 1).id;
                }).reversed())
                .forEach(c -> list.add(channelJson(c, me.id)));
        return ok(200, "message", list.isEmpty() ? "No messages found." : "Success", "channelList", list);
    }

    Reply readChannel(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Channel channel = channels.get(req.num("channelId"));
        if (channel == null || !channel.has(me.id)) return error(404, "Conversation not found.");
        if (req.str("isRead").equals("1")) channel.unread.put(me.id, 0);
        return ok(200, "message", "Conversation marked as read.");
    }

    /** Clears the conversation for the caller only; a later message brings it back. */
    Reply deleteChannel(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Channel channel = channels.get(req.num("channelId"));
        if (channel == null || !channel.has(me.id)) return error(404, "Conversation not found.");
        channel.clearedUpTo.put(me.id, messageSeq);
        channel.unread.put(me.id, 0);
        return ok(200, "message", "Conversation deleted successfully.");
    }

    // ---------------------------------------------------------------- notifications, settings, contact

    Reply getNotificationList(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (req.num("userId") != me.id) return error(403, "Forbidden.");
        JsonArray list = new JsonArray();
        notices.values().stream().filter(n -> n.toUserId == me.id)
                .sorted(Comparator.comparingInt((Notice n) -> n.id).reversed())
                .forEach(n -> list.add(noticeJson(n)));
        return ok(200, "message", list.isEmpty() ? "No notifications found." : "Success",
                "notificationList", list, "unreadNotificationCounter", unreadNotices(me));
    }

    Reply markNotificationsRead(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Notice notice = notices.get(req.num("notificationId"));
        if (notice == null || notice.toUserId != me.id) return error(404, "Notification not found.");
        notice.read = !req.str("isRead").equals("0");
        return ok(200, "message", "Notification updated.", "unreadNotificationCounter", unreadNotices(me));
    }

    Reply updateNotificationSetting(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        if (req.has("commentSetting")) me.commentSetting = req.str("commentSetting").equals("1") ? 1 : 0;
        if (req.has("likeSetting")) me.likeSetting = req.str("likeSetting").equals("1") ? 1 : 0;
        if (req.has("shareSetting")) me.shareSetting = req.str("shareSetting").equals("1") ? 1 : 0;
        return ok(200, "message", "Notification settings updated successfully.",
                "commentNotificationSetting", me.commentSetting, "likeNotificationSetting", me.likeSetting,
                "shareNotificationSetting", me.shareSetting);
    }

    Reply contactUs(Req req) {
        for (String field : new String[]{"name", "email", "subject", "message"}) {
            if (req.str(field).trim().isEmpty()) return error(422, "The " + field + " field is required.");
        }
        contacts.add(new String[]{req.str("name"), req.str("email"), req.str("subject"), req.str("message")});
        return ok(200, "message", "Thank you for contacting us. We will get back to you soon.");
    }

    // ---------------------------------------------------------------- posts

    /** Public posts for all; personal ones for the author's followers; private ones for the author. */
    private boolean canSee(Integer viewer, Post post) {
        if (viewer != null && viewer == post.userId) return true;
        if (post.privacy.equals("private")) return false;
        return !post.privacy.equals("personal") || follows(viewer, post.userId);
    }

    private List<Post> visiblePosts(Integer viewer, Predicate<Post> filter) {
        return posts.values().stream().filter(p -> canSee(viewer, p) && filter.test(p))
                .sorted(Comparator.comparingInt((Post p) -> p.id).reversed()).toList();
    }

    private Post visiblePost(Req req) {
        Post post = posts.get(req.num("postId"));
        return post == null || !canSee(req.caller(), post) ? null : post;
    }

    private void removeComment(Comment comment) {
        comments.values().removeIf(c -> c.id == comment.id || c.parentId == comment.id);
    }

    private void removePost(Post post) {
        comments.values().removeIf(c -> c.postId == post.id);
        notices.values().removeIf(n -> n.uniqueId == post.id
                && Set.of("like", "comment", "reply", "tagged", "mentioned").contains(n.type));
        posts.remove(post.id);
    }

    /**
     * A page of the feed, or of the posts matching searchText, newest first, leaving out the ids in
     * postIds (those the app has already loaded).
     */
    Reply getPosts(Req req) {
        String term = lower(req.str("searchText"));
        List<Post> matching = visiblePosts(req.caller(), p -> term.isEmpty()
                || lower(p.title + " " + p.description + " " + p.location + " "
                + users.get(p.userId).fullName()).contains(term));
        Set<Integer> loaded = idSet(req.str("postIds"));
        List<Post> rest = matching.stream().filter(p -> !loaded.contains(p.id)).toList();
        List<Post> page = rest.subList(0, Math.min(PAGE, rest.size()));
        JsonArray list = new JsonArray();
        page.forEach(p -> list.add(postJson(p, req.caller())));
        int lastPostId = page.isEmpty() ? 0 : page.get(page.size() - 1).id;
        return ok(200, "message", page.isEmpty() ? "No posts found." : "Success", "posts", list,
                "limit", PAGE, "total", matching.size(), "remaining", rest.size() - page.size(),
                "lastPostId", lastPostId, "lastId", String.valueOf(lastPostId));
    }

    /** A user's posts, newest first, PAGE at a time below the lastPostId cursor (0 = from the top). */
    Reply getMyPosts(Req req) {
        User user = users.get(req.num("userId"));
        if (user == null) return error(404, "User not found.");
        int cursor = req.num("lastPostId");
        List<Post> all = visiblePosts(req.caller(), p -> p.userId == user.id && (cursor <= 0 || p.id < cursor));
        List<Post> page = all.subList(0, Math.min(PAGE, all.size()));
        JsonArray list = new JsonArray();
        page.forEach(p -> list.add(postJson(p, req.caller())));
        return ok(200, "message", page.isEmpty() ? "No posts found." : "Success", "limit", PAGE,
                "lastPostId", page.isEmpty() ? 0 : page.get(page.size() - 1).id, "myPosts", list);
    }

    Reply getPostDetails(Req req) {
        Post post = visiblePost(req);
        if (post == null) return error(404, "Post not found.");
        return ok(200, "message", "Success", "post", postJson(post, req.caller()));
    }

    Reply getComments(Req req) {
        Post post = visiblePost(req);
        if (post == null) return error(404, "Post not found.");
        return ok(200, "message", "Success", "comments", commentsOf(post, req.caller()));
    }

    /** Creates a post (postId 0) or edits the caller's own; postMedia and postMediaCover are files. */
    Reply addEditPost(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        boolean created = req.num("postId") == 0;
        Post post = created ? new Post() : posts.get(req.num("postId"));
        if (post == null) return error(404, "Post not found.");
        if (!created && post.userId != me.id) return error(403, "You can only edit your own posts.");
        String title = req.str("postTitle").trim();
        if (title.isEmpty()) return error(422, "The post title is required.");
        String type = req.has("postMediaType") ? req.str("postMediaType") : post.mediaType;
        if (!MEDIA_TYPES.contains(type)) return error(422, "The post media type is invalid.");
        Upload file = req.files().get("postMedia");
        Upload cover = req.files().get("postMediaCover");
        if (!type.equals("text") && file == null && (post.media.isEmpty() || !type.equals(post.mediaType))) {
            return error(422, "The post media is required.");
        }
        post.title = title;
        post.description = req.str("postDescription").trim();
        post.mediaType = type;
        post.location = req.str("postLocation").trim();
        post.latitude = decimal(req.str("postLatitude"));
        post.longitude = decimal(req.str("postLongitude"));
        post.privacy = req.str("postPrivacyType").trim().isEmpty() ? "public" : lower(req.str("postPrivacyType"));
        Set<Integer> before = idSet(post.tagUserIds);
        Set<Integer> tags = idSet(req.str("tagUserIds"));
        tags.removeIf(id -> id == me.id || !users.containsKey(id));
        post.tagUserIds = String.join(",", tags.stream().map(String::valueOf).toList());
        if (type.equals("text")) {
            post.media = post.cover = post.extension = post.coverExtension = "";
            post.width = post.height = 0;
        }
        if (file != null) {
            post.media = saveMedia(file);
            post.extension = extension(file.filename());
            post.width = post.height = 0;
            if (type.equals("image")) {
                try {
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.bytes()));
                    if (image != null) {
                        post.width = image.getWidth();
                        post.height = image.getHeight();
                    }
                } catch (Exception ignored) {
                    // not a readable image: the size stays unknown
                }
            }
        }
        if (decimal(req.str("postMediaWidth")) > 0 && decimal(req.str("postMediaHeight")) > 0) {
            post.width = (float) decimal(req.str("postMediaWidth"));
            post.height = (float) decimal(req.str("postMediaHeight"));
        }
        if (cover != null) {
            post.cover = saveMedia(cover);
            post.coverExtension = extension(cover.filename());
        }
        if (created) {
            post.id = ++postSeq;
            post.userId = me.id;
            post.createdAt = LocalDateTime.now(ApiServer.clock);
            posts.put(post.id, post);
        }
        for (int id : tags) {
            if (!before.contains(id)) notify(id, me, "tagged", post.id, 0, "tagged you in a post.");
        }
        return ok(created ? 201 : 200, "message", created ? "Post created successfully." : "Post updated successfully.",
                "post", postJson(post, me.id));
    }

    /** Adds (commentId 0) or edits a comment; parentId names the comment a reply answers. */
    Reply addUpdateComment(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Post post = visiblePost(req);
        if (post == null) return error(404, "Post not found.");
        String text = req.str("comment").trim();
        if (text.isEmpty()) return error(422, "The comment field is required.");
        if (req.num("commentId") > 0) {
            Comment comment = comments.get(req.num("commentId"));
            if (comment == null || comment.postId != post.id) return error(404, "Comment not found.");
            if (comment.userId != me.id) return error(403, "You can only edit your own comments.");
            comment.text = text;
            return ok(200, "message", comment.parentId == 0 ? "Comment updated successfully." : "Reply updated successfully.",
                    "comment", commentJson(comment, me.id));
        }
        Comment parent = null;
        if (req.num("parentId") > 0) {
            parent = comments.get(req.num("parentId"));
            if (parent == null || parent.postId != post.id) return error(404, "Comment not found.");
            if (parent.parentId != 0) parent = comments.get(parent.parentId);
        }
        Comment comment = new Comment();
        comment.id = ++commentSeq;
        comment.postId = post.id;
        comment.userId = me.id;
        comment.parentId = parent == null ? 0 : parent.id;
        comment.text = text;
        comment.createdAt = LocalDateTime.now(ApiServer.clock);
        comments.put(comment.id, comment);
        if (parent == null) {
            notify(post.userId, me, "comment", post.id, 0, "commented on your post.");
        } else {
            notify(parent.userId, me, "reply", post.id, 0, "replied to your comment.");
        }
        return ok(201, "message", parent == null ? "Comment added successfully." : "Reply added successfully.",
                "comment", commentJson(comment, me.id));
    }

    Reply postLikeUnlike(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Post post = visiblePost(req);
        if (post == null) return error(404, "Post not found.");
        boolean like = req.str("isLike").equals("1");
        if (like && post.likes.add(me.id)) {
            notify(post.userId, me, "like", post.id, 0, "liked your post.");
        } else if (!like) {
            post.likes.remove(me.id);
        }
        return ok(200, "message", like ? "Post liked successfully." : "Post unliked successfully.",
                "postLikesCounter", post.likes.size());
    }

    Reply commentLikeUnlike(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Comment comment = comments.get(req.num("commentId"));
        if (comment == null || !canSee(me.id, posts.get(comment.postId))) return error(404, "Comment not found.");
        boolean like = req.str("isLike").equals("1");
        if (like && comment.likes.add(me.id)) {
            notify(comment.userId, me, "like", comment.postId, 0, "liked your comment.");
        } else if (!like) {
            comment.likes.remove(me.id);
        }
        return ok(200, "message", like ? "Comment liked successfully." : "Comment unliked successfully.",
                "commentLikeCounter", comment.likes.size());
    }

    Reply deletePost(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Post post = posts.get(req.num("postId"));
        if (post == null) return error(404, "Post not found.");
        if (post.userId != me.id) return error(403, "You can only delete your own posts.");
        removePost(post);
        return ok(200, "message", "Post deleted successfully.");
    }

    /** The comment's author or the post's author may delete a comment; its replies go with it. */
    Reply deleteComment(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Comment comment = comments.get(req.num("commentId"));
        if (comment == null) return error(404, "Comment not found.");
        if (comment.userId != me.id && posts.get(comment.postId).userId != me.id) {
            return error(403, "You can only delete your own comments.");
        }
        removeComment(comment);
        return ok(200, "message", comment.parentId == 0 ? "Comment deleted successfully." : "Reply deleted successfully.");
    }

    Reply reportPost(Req req) {
        User me = me(req);
        if (me == null) return unauthenticated();
        Post post = visiblePost(req);
        if (post == null) return error(404, "Post not found.");
        if (req.str("reason").trim().isEmpty()) return error(422, "The reason field is required.");
        reports.add(new String[]{"post", String.valueOf(post.id), String.valueOf(me.id), req.str("reason")});
        return ok(200, "message", "Post reported successfully.");
    }

    Reply viewCounterUpdate(Req req) {
        for (int id : idSet(req.str("postIds"))) {
            Post post = posts.get(id);
            if (post != null && canSee(req.caller(), post)) post.views++;
        }
        return ok(200, "message", "View counter updated.");
    }

    /** Users whose name and posts whose title contain the text, ten of each. */
    Reply searchSuggestion(Req req) {
        String term = lower(req.str("searchText"));
        JsonArray list = new JsonArray();
        if (!term.isEmpty()) {
            users.values().stream().filter(u -> !u.fullName().isEmpty() && lower(u.fullName()).contains(term))
                    .limit(10).forEach(u -> list.add(obj("type", "user", "userId", u.id, "postId", 0,
                            "userFirstName", u.firstName, "userLastName", u.lastName,
                            "userProfileThumb", u.photo, "userProfileBig", u.photo, "postTitle", "",
                            "searchText", u.fullName())));
            visiblePosts(req.caller(), p -> lower(p.title).contains(term)).stream().limit(10)
                    .forEach(p -> list.add(obj("type", "post", "userId", p.userId, "postId", p.id,
                            "userFirstName", users.get(p.userId).firstName,
                            "userLastName", users.get(p.userId).lastName,
                            "userProfileThumb", users.get(p.userId).photo,
                            "userProfileBig", users.get(p.userId).photo, "postTitle", p.title,
                            "searchText", p.title)));
        }
        return ok(200, "message", list.isEmpty() ? "No suggestions found." : "Success", "suggestions", list);
    }
}
