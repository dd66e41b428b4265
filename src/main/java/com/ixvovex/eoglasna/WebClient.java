/*
 * Wraps every call the app makes to one HTTP form endpoint. Each public method builds a
 * form-encoded POST carrying an operation name in the method field, its own arguments and the
 * shared key, sends it synchronously through one shared OkHttpClient, and turns the JSON reply
 * into a plain Java value. In most methods the reply's status field decides the result, which is
 * mapped to a boolean, a marker string such as "Success" or "Failed", null, or a string array. The
 * class keeps no per-call state, so methods can be called in any order. Credentials travel with
 * each request rather than being stored here.
 */
package com.ixvovex.eoglasna;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebClient {
    /**
     * Read once per instance: the eoglasna.server system property replaces the built-in address
     * when it is set. Every request posts to this single URL and picks the operation by the method
     * form field.
     */
    String baseAddress = System.getProperty("eoglasna.server", "https://school-board.example/dashboard/api.php");
    /**
     * Sent as the key form field on every request below.
     */
    String key = "YOUR_API_KEY";
    /**
     * One client per WebClient, reused by every call so OkHttp can share its connection pool
     * across requests.
     */
    OkHttpClient client = new OkHttpClient();
    Context mContext;
    /**
     * The context is read only by getMessage, which uses it to look up the token it sends.
     */
    public WebClient(Context context) {
        mContext = context;
    }
    /**
     * Posts getGroupName for a user. A failed status yields the literal string "none?" rather than
     * null, so callers must compare against that text; otherwise the name field is returned.
     */
    public String getGroupName(String user) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "getGroupName")
                .add("user", user)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        // execute() blocks the calling thread until the reply arrives, so these methods must run
        // off Android's main thread, where network calls are refused. Try-with-resources closes
        // the response once the body has been read.
        try (Response response = client.newCall(request).execute()) {
            // string() reads the whole body into memory and can be consumed only once, which is
            // why it is stored before parsing.
            String stringResponse = response.body().string();
            // A body that is not JSON, or a reply without a status key, throws JSONException here
            // or on the next line.
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return "none?";
            } else {
                return jo.getString("name");
            }
        } catch (JSONException e) {
            // JSON problems leave as unchecked exceptions, while network failures still propagate
            // as the declared IOException.
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns false only when status is exactly "failed". Any other status value, for example
     * "ok", counts as a successful delete.
     */
    public boolean deleteGroup(String email, String pass, String code) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "deleteGroup")
                .add("email", email)
                .add("pass", pass)
                .add("groupCode", code)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return false;
            } else {
                return true;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Sends msg to the group identified by code. The result mapping is the same as deleteGroup:
     * false only on a "failed" status.
     */
    public boolean sendMessage(String email, String pass, String code, String msg) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "sendMessage")
                .add("email", email)
                .add("pass", pass)
                .add("code", code)
                .add("msg", msg)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return false;
            } else {
                return true;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Uses the same sendMessage operation but sends a type field of "1" and no code field, so the
     * server tells the two variants apart by those fields.
     */
    public boolean pSendMessage(String email, String pass, String msg) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "sendMessage")
                .add("email", email)
                .add("pass", pass)
                .add("type", "1")
                .add("msg", msg)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return false;
            } else {
                return true;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Declares no IOException: network failures are caught below together with JSON errors and
     * rethrown as RuntimeException. Returns null on a failed status, otherwise the array field as
     * a String for the caller to parse.
     */
    public String fetchLatestPrincipalMessage(String email, String pass) {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "fetchPrincipalMessage")
                .add("email", email)
                .add("pass", pass)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return null;
            } else {
                return jo.getString("array");
            }
        } catch (JSONException | IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Also sends the value returned by FirebaseNotifications.getTokenFromPreferences for mContext
     * as the token field. Returns null on a failed status, else the array field as a String.
     */
    public String getMessage(String user) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "getMessage")
                .add("user", user)
                .add("token", FirebaseNotifications.getTokenFromPreferences(mContext))
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return null;
            } else {
                return jo.getString("array");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Copies the groups JSON array into a String[]. A failed status returns null, while a
     * successful reply with an empty array returns a zero-length array, so callers must handle
     * both cases.
     */
    public String[] listGroupNames(String email, String pass) throws IOException{
        List<String> groupsList = new ArrayList<>();
        String[] groups;
        RequestBody formBody = new FormBody.Builder()
                .add("method", "listGroups")
                .add("email", email)
                .add("pass", pass)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return null;
            } else {
                // getJSONArray throws if groups is missing or is not an array, and that becomes
                // the RuntimeException below.
                JSONArray jsonArray = jo.getJSONArray("groups");
                for(int i = 0; i < jsonArray.length(); i++) {
                    String groupName = jsonArray.getString(i);
                    groupsList.add(groupName);
                }
                // toArray fills the presized array when the sizes match; for example, three names
                // come back in that same length-3 array.
                groups = new String[groupsList.size()];
                groups = groupsList.toArray(groups);
                return groups;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Sends the same listGroups request as listGroupNames but reads the codes array. The two
     * methods make separate round trips, so names and codes come from two different replies.
     */
    public String[] listGroupCodes(String email, String pass) throws IOException{
        List<String> codesList = new ArrayList<>();
        String[] codes;
        RequestBody formBody = new FormBody.Builder()
                .add("method", "listGroups")
                .add("email", email)
                .add("pass", pass)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return null;
            } else {
                JSONArray jsonArray = jo.getJSONArray("codes");
                for(int i = 0; i < jsonArray.length(); i++) {
                    String code = jsonArray.getString(i);
                    codesList.add(code);
                }
                codes = new String[codesList.size()];
                codes = codesList.toArray(codes);
                return codes;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns the one-element array {"Failed"} on a failed status; otherwise returns three
     * elements: "Success", the sessionToken value and the ravnatelj value. Callers must check
     * element 0 before reading indexes 1 and 2.
     */
    public String[] login(String email, String password) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "login")
                .add("email", email)
                .add("pass", password)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);

            if(jo.getString("status").equals("failed")) {
                return new String[]{"Failed"};
            } else {
                String token = jo.getString("sessionToken");
                // The ravnatelj field is read with getString, so a reply that reports success but
                // lacks it throws instead of returning.
                String type = jo.getString("ravnatelj");
                return new String[]{"Success", token, type};
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Sends the credentials with a previously issued token and reduces the reply to "Success" or
     * "Failed". IOException is wrapped here as well, so a dropped connection surfaces as an
     * unchecked exception.
     */
    public String checkSession(String email, String password, String token) {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "checkSession")
                .add("email", email)
                .add("pass", password)
                .add("token", token)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return "Failed";
            } else {
                return "Success";
            }
        } catch (JSONException | IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Inverts the usual test: only a status of exactly "success" gives "Success". Any other value,
     * for example "pending", yields "Failed", whereas most methods here treat everything except
     * "failed" as success.
     */
    public String checkGroup(String user) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "checkGroup")
                .add("user", user)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()){
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("success")) {
                return "Success";
            } else {
                return "Failed";
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }
    /**
     * On failure the error text is matched exactly: "User already in a group" becomes "User in
     * group" and any other error becomes "Failed". A failed reply without an error key throws.
     */
    public String joinGroup(String user, String groupCode) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "joinGroup")
                .add("user", user)
                .add("groupCode", groupCode)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()){
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                String error = jo.getString("error");
                if(error.equals("User already in a group")) {
                    return "User in group";
                } else {
                    return "Failed";
                }
            } else {
                return "Success";
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }
    /**
     * Sends the name in the user field. Every failed status is reported as "Account already
     * exists.", whatever reason the server gave.
     */
    public String createProfessor(String name, String email, String pass) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "createProfessor")
                .add("user", name)
                .add("email", email)
                .add("pass", pass)
                .add("key", key)
                .build();

        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()){
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return "Account already exists.";
            } else {
                return "Created";
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }
    /**
     * On success returns the server's message field verbatim; on failure returns the fixed text
     * "Failed to create group". Callers can tell the two apart only by comparing content.
     */
    public String createGroup(String email, String pass, String name) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "createGroup")
                .add("email", email)
                .add("pass", pass)
                .add("name", name)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return "Failed to create group";
            } else {
                return jo.getString("message");
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }
    /**
     * Sends the group code as groupCode and the new name as newName. Returns the server's message
     * on success, or the fixed text "Failed to rename group" on a failed status.
     */
    public String renameGroup(String email, String pass, String code, String name) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "renameGroup")
                .add("email", email)
                .add("pass", pass)
                .add("groupCode", code)
                .add("newName", name)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()){
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return "Failed to rename group";
            } else {
                return jo.getString("message");
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }
    /**
     * The response is opened only so try-with-resources can close it; the body is never read. The
     * only failure a caller can see is an IOException from the call itself.
     */
    public void updateUserFCMToken(String user, String fcmToken) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "updateFCMToken")
                .add("user", user)
                .add("FCMToken", fcmToken)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response =  client.newCall(request).execute()){

        }
    }
    /**
     * Sends the user, email and token under the createStudent operation, with the token in the
     * FCMToken field. As in updateUserFCMToken, the reply body is ignored.
     */
    public void createUser(String user, String email, String token) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "createStudent")
                .add("user", user)
                .add("email", email)
                .add("FCMToken", token)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response =  client.newCall(request).execute()){

        }
    }
    /**
     * semail names the student to act on within the group given by code. Returns false only on a
     * "failed" status.
     */
    public boolean kickStudent(String email, String password, String code, String studentEmail) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "kickStudent")
                .add("email", email)
                .add("pass", password)
                .add("code", code)
                .add("semail", studentEmail)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return false;
            } else {
                return true;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Same request shape and result mapping as kickStudent, but under the banStudent operation.
     */
    public boolean banStudent(String email, String password, String code, String studentEmail) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "banStudent")
                .add("email", email)
                .add("pass", password)
                .add("code", code)
                .add("semail", studentEmail)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return false;
            } else {
                return true;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Reads the emails array of a listStudents reply. Returns null on a failed status; otherwise
     * the array may be zero-length.
     */
    public String[] getStudentEmails(String email, String password, String code) throws IOException {
        List<String> emailsArray = new ArrayList<>();
        String[] emails;
        RequestBody formBody = new FormBody.Builder()
                .add("method", "listStudents")
                .add("email", email)
                .add("pass", password)
                .add("code", code)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return null;
            } else {
                JSONArray jsonArray = jo.getJSONArray("emails");
                for(int i = 0; i < jsonArray.length(); i++) {
                    String entry = jsonArray.getString(i);
                    emailsArray.add(entry);
                }
            }
            // Reached only on the success path, because the failed branch has already returned; an
            // empty emails array gives a length-0 result here.
            emails = new String[emailsArray.size()];
            emails = emailsArray.toArray(emails);
            return emails;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Repeats the listStudents request but reads names. It is a separate round trip from
     * getStudentEmails, so index i in the two results matches only if both replies list the
     * students in the same order.
     */
    public String[] getStudentNames(String email, String password, String code) throws IOException {
        List<String> namesArray = new ArrayList<>();
        String[] names;
        RequestBody formBody = new FormBody.Builder()
                .add("method", "listStudents")
                .add("email", email)
                .add("pass", password)
                .add("code", code)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String stringResponse = response.body().string();
            JSONObject jo = new JSONObject(stringResponse);
            if(jo.getString("status").equals("failed")) {
                return null;
            } else {
                JSONArray jsonArray = jo.getJSONArray("names");
                for(int i = 0; i < jsonArray.length(); i++) {
                    String entry = jsonArray.getString(i);
                    namesArray.add(entry);
                }
            }
            names = new String[namesArray.size()];
            names = namesArray.toArray(names);
            return names;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns the raw reply body without JSON parsing, so interpreting it is left to the caller
     * and no JSONException can arise here.
     */
    public String checkIfUserExists(String user) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("method", "userExists")
                .add("user", user)
                .add("key", key)
                .build();
        Request request = new Request.Builder()
                .url(baseAddress)
                .post(formBody)
                .build();
        try (Response response =  client.newCall(request).execute()){
            return response.body().string();
        }
    }
}
