/*
 * Gives every call of the service returned by GmgAPI.getGMGService() a static method that queues
 * the request and reports back through a listener interface nested in this class, so callers never
 * handle Retrofit Call or Response objects. Each method builds the call, enqueues it with a
 * RetrofitCallback and gives that callback two listeners. The SuccessListener forwards the decoded
 * body to the caller's success method. The ErrorListener turns the HTTP status code and the error
 * body text into an APIError, or sends a no-argument APIError if building it throws. No state is
 * kept between calls, so requests are independent and may overlap. getReedemGiftCard, heartbeat
 * and confirmOrder depart from this pattern as noted at each.
 */
package com.obvetix.gmgapi.retrofit;

import com.obvetix.gmgapi.retrofit.base.RetrofitCallback;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.ActivationResponse;
import com.obvetix.gmgapi.retrofit.beans.AddToBasketResponse;
import com.obvetix.gmgapi.retrofit.beans.Basket;
import com.obvetix.gmgapi.retrofit.beans.BillingAddress;
import com.obvetix.gmgapi.retrofit.beans.CatalogId;
import com.obvetix.gmgapi.retrofit.beans.Country;
import com.obvetix.gmgapi.retrofit.beans.Credit;
import com.obvetix.gmgapi.retrofit.beans.CreditForBasket;
import com.obvetix.gmgapi.retrofit.beans.Email;
import com.obvetix.gmgapi.retrofit.beans.GameGiftCode;
import com.obvetix.gmgapi.retrofit.beans.GameGiftRedeem;
import com.obvetix.gmgapi.retrofit.beans.GiftCardCode;
import com.obvetix.gmgapi.retrofit.beans.GiftCardDetails;
import com.obvetix.gmgapi.retrofit.beans.GiftCardHistory;
import com.obvetix.gmgapi.retrofit.beans.HeartbeatResponse;
import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.MobileProduct;
import com.obvetix.gmgapi.retrofit.beans.MobileResponse;
import com.obvetix.gmgapi.retrofit.beans.MyGames;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethodsResult;
import com.obvetix.gmgapi.retrofit.beans.PlaceOrder;
import com.obvetix.gmgapi.retrofit.beans.ProceedPayment;
import com.obvetix.gmgapi.retrofit.beans.RedemptionHistory;
import com.obvetix.gmgapi.retrofit.beans.RedirectUrl;
import com.obvetix.gmgapi.retrofit.beans.RegisterResponse;
import com.obvetix.gmgapi.retrofit.beans.RegistrationInfo;
import com.obvetix.gmgapi.retrofit.beans.ReturnUrl;
import com.obvetix.gmgapi.retrofit.beans.SearchResult;
import com.obvetix.gmgapi.retrofit.beans.SearchTerm;
import com.obvetix.gmgapi.retrofit.beans.SecretVouchers;
import com.obvetix.gmgapi.retrofit.beans.State;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.HeartbeatWrapper;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxTokenDetails;
import com.obvetix.gmgapi.retrofit.service.GmgAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Holds only nested listener interfaces and static methods. A caller picks the method for an
 * endpoint and passes an implementation of the matching listener: its success method gets the
 * decoded response body, and its onError gets an APIError.
 */
public class GMGRestAPI {

    /**
     * Receives the result of getUserInfo. Like every listener here, it pairs one success method,
     * typed to the endpoint's response body, with onError(APIError), which covers both error
     * responses and failures to read them.
     */
    public interface UserInfoListener {
        void onSuccessUserInfo(UserInfoResult userInfoResult);
        void onError(APIError apiError);
    }

    /**
     * The success method gets the ReturnUrl decoded from the signIn reply, not a user object.
     */
    public interface SignInListener {
        void onSuccessSignIn(ReturnUrl returnUrl);
        void onError(APIError apiError);
    }

    /**
     * Filled by getUserProfile, which sends no request data of its own.
     */
    public interface UserProfileListener {
        void onSuccessUserProfile(UserProfileResult userProfileResult);
        void onError(APIError apiError);
    }

    /**
     * Receives the RegisterResponse produced when register sends a RegistrationInfo.
     */
    public interface RegisterListener {
        void onSuccessRegister(RegisterResponse registerResponse);
        void onError(APIError apiError);
    }

    /**
     * The service returns a plain String here, and it is passed on as message without parsing.
     * updateEmail, updateNewsletter, changePassword and the two resend methods deliver their
     * String bodies the same way.
     */
    public interface ForgotPasswordListener {
        void onSuccessForgotPassword(String message);
        void onError(APIError apiError);
    }

    /**
     * Gets back the very ids list given to getPdpDetails together with the results, so one
     * listener serving several requests can tell which request a result belongs to. Nothing checks
     * that the result count or order matches ids.
     */
    public interface PdpDetailsListener {
        void onSuccessPdpDetails(ArrayList<String> ids, List<PDPDetailsResult> pdpDetailsResults);
        void onError(APIError apiError);
    }

    /**
     * The menu arrives as the list decoded by the service, with no filtering or sorting in
     * between.
     */
    public interface MobileMenuListener {
        void onSuccessMobileMenu(List<MenuItem> menu);
        void onError(APIError apiError);
    }

    /**
     * Fed by getMobileDynamic, whose request is chosen only by the url string the caller passes.
     */
    public interface MobileDynamicListener {
        void onSuccessMobileDynamic(List<MobileProduct> mobileProducts);
        void onError(APIError apiError);
    }

    /**
     * Receives one SearchResult object per searchResult call, not a list.
     */
    public interface SearchResultListener {
        void onSuccessSearchResult(SearchResult searchResult);
        void onError(APIError apiError);
    }

    /**
     * Receives a list of MobileResponse items from getMobile, which takes no arguments.
     */
    public interface MobileListener {
        void onSuccessMobile(List<MobileResponse> mobileResponse);
        void onError(APIError apiError);
    }

    /**
     * Receives the MyGames body for the url handed to getMyGames.
     */
    public interface MyGamesListener {
        void onSuccessMyGames(MyGames myGames);
        void onError(APIError apiError);
    }

    /**
     * The success type is GiftCardHistory even though the request type is RedemptionHistory; the
     * two types are separate beans.
     */
    public interface RedemptionHistoryListener {
        void onSuccessRedemptionHistory(GiftCardHistory giftCardHistory);
        void onError(APIError apiError);
    }

    /**
     * onSuccessReedemGiftCard also fires for some error responses, with a Credit built from -1.0,
     * so an implementation sees that value on the success path rather than through onError.
     * getReedemGiftCard decides which responses do this.
     */
    public interface ReedemGiftCardListener {
        void onSuccessReedemGiftCard(Credit giftCardCredit);
        void onError(APIError apiError);
    }

    /**
     * Receives the String body returned after updateEmail sends a User.
     */
    public interface UpdateEmailListener {
        void onSuccessUpdateEmail(String message);
        void onError(APIError apiError);
    }

    /**
     * Receives the String body returned for either value of the subscribe flag.
     */
    public interface UpdateNewsLetterListener {
        void onSuccessUpdateNewsLetter(String message);
        void onError(APIError apiError);
    }

    /**
     * Like UpdateEmailListener, gets a String reply to a User request.
     */
    public interface ChangePasswordListener {
        void onSuccessChangePassword(String message);
        void onError(APIError apiError);
    }

    /**
     * Receives the BillingAddress decoded from the server's reply, not the instance the caller
     * sent.
     */
    public interface UpdateBillingAddressListener {
        void onSuccessUpdateBillingAddress(BillingAddress billingAddress);
        void onError(APIError apiError);
    }

    /**
     * Delivers the full country list; getStates is a separate call taking a url string.
     */
    public interface CountryListener {
        void onSuccessCountry(List<Country> countries);
        void onError(APIError apiError);
    }

    /**
     * Receives the states decoded for the url passed to getStates.
     */
    public interface StateListener {
        void onSuccessStates(List<State> states);
        void onError(APIError apiError);
    }

    /**
     * The success method takes AddToBasketResponse, the same body type as AddToBasketListener,
     * because that is the type the cancelOrder call is declared to return.
     */
    public interface CancelOrderListener {
        void onSuccessCancelOrder(AddToBasketResponse addToBasketResponse);
        void onError(APIError apiError);
    }

    /**
     * Receives the AddToBasketResponse produced when a CatalogId is sent.
     */
    public interface AddToBasketListener {
        void onSuccessAddToBasket(AddToBasketResponse addToBasketResponse);
        void onError(APIError apiError);
    }

    /**
     * Both this and ClearCreditListener deliver the resulting Basket, so a caller can redraw the
     * basket from either reply.
     */
    public interface AddCreditListener {
        void onSuccessAddCredit(Basket basket);
        void onError(APIError apiError);
    }

    /**
     * Receives the Basket returned by clearCredit, which sends no request data.
     */
    public interface ClearCreditListener {
        void onSuccessClearCredit(Basket basket);
        void onError(APIError apiError);
    }

    /**
     * Receives one PaymentMethodsResult object, not a list.
     */
    public interface PaymentMethodsListener {
        void onSuccessPaymentMethods(PaymentMethodsResult paymentMethodsResult);
        void onError(APIError apiError);
    }

    /**
     * Receives the ProceedPayment body from proceedToPayment, which takes no arguments.
     */
    public interface ProceedPaymentListener {
        void onSuccessProceedPayment(ProceedPayment proceedPayment);
        void onError(APIError apiError);
    }

    /**
     * Receives OrderDetails from confirmOrder, which is the only method here that produces them.
     */
    public interface ConfirmOrderListener {
        void onSuccessConfirmOrder(OrderDetails orderDetails);
        void onError(APIError apiError);
    }

    public interface PlaceOrderListener {
        void onSuccessPlaceOrder(RedirectUrl redirectUrl);
        void onError(APIError apiError);
    }

    /**
     * The one listener a method here accepts as null: heartbeat checks it before each use, so a
     * null listener turns the call into fire-and-forget.
     */
    public interface HeartbeatListener {
        void onSuccessHeartbeat(HeartbeatResponse heartbeatResponse);
        void onError(APIError apiError);
    }

    /**
     * Gets the String reply to resendVerification.
     */
    public interface ResendVerificationListener {
        void onSuccessResendVerification(String result);
        void onError(APIError apiError);
    }

    /**
     * Gets the String reply to resendGreenGuardCode, which sends no body built here.
     */
    public interface ResendGreenGuardCodeListener {
        void onSuccessResendGreenGuardCode(String result);
        void onError(APIError apiError);
    }

    /**
     * The token arrives as the raw String body; no parsing or trimming happens in this class.
     */
    public interface XboxStoreTokenListener {
        void onSuccessXboxStoreToken(String token);
        void onError(APIError apiError);
    }

    /**
     * Receives the GiftCardDetails for the value string passed to getGiftCardDetails.
     */
    public interface GiftCardDetailsListener {
        void onSuccessGiftCardDetails(GiftCardDetails giftCardDetails);
        void onError(APIError apiError);
    }

    /**
     * Serves giftCardRedeem, which sends a GameGiftCode and gets a GameGiftRedeem. It is separate
     * from ReedemGiftCardListener, which receives a Credit and has special error mapping.
     */
    public interface GiftCardRedeemListener {
        void onSuccessGiftCardRedeem(GameGiftRedeem gameGiftRedeem);
        void onError(APIError apiError);
    }

    /**
     * Receives the SecretVouchers body from getSecretVouchers, which takes no arguments.
     */
    public interface SecretVoucherListener {
        void onSuccessSecretVoucher(SecretVouchers secretVouchers);
        void onError(APIError apiError);
    }

    /**
     * Receives the ActivationResponse produced by redeemGameCode.
     */
    public interface RedeemGameCodeListener {
        void onSuccessRedeemGameCode(ActivationResponse activationResponse);
        void onError(APIError apiError);
    }

    /**
     * Returns right after enqueue, which runs the request asynchronously; results reach the
     * listener later through the RetrofitCallback. The service call carries no arguments, so
     * nothing here selects the user.
     */
    public static void getUserInfo(final UserInfoListener userInfoListener) {
        // The RetrofitCallback type argument is written out here; the other methods let the
        // diamond infer it from the two listener arguments, with the same result.
        GmgAPI.getGMGService().getUserInfo().enqueue(new RetrofitCallback<UserInfoResult>(new RetrofitCallback.SuccessListener<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                userInfoListener.onSuccessUserInfo(userInfoResult);
            }

        }, new RetrofitCallback.ErrorListener<UserInfoResult>() {
            @Override
            public void onError(Response<UserInfoResult> response) {
                try {
                    // errorBody().string() reads the raw error text. The status code and that text
                    // become the APIError, so a 401 reply with body "Unauthorized" reaches the
                    // listener as APIError(401, "Unauthorized").
                    userInfoListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The listener still gets exactly one onError call, but the APIError is built
                    // with no arguments, so the code and body are not passed on.
                    userInfoListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Sends the User as the request body of the sign-in call; user itself is not captured by the
     * listeners, only signInListener is.
     */
    public static void signIn(User user, final SignInListener signInListener) {
        GmgAPI.getGMGService().signIn(user).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<ReturnUrl>() {
            @Override
            public void onSuccess(ReturnUrl returnUrl) {
                signInListener.onSuccessSignIn(returnUrl);
            }

        }, new RetrofitCallback.ErrorListener<ReturnUrl>() {
            @Override
            public void onError(Response<ReturnUrl> response) {
                try {
                    // Same mapping as getUserInfo: status code plus the error text, read once.
                    signInListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    signInListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Takes only a listener; the profile is fetched without a request object.
     */
    public static void getUserProfile(final UserProfileListener userProfileListener) {
        GmgAPI.getGMGService().getUserProfile().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<UserProfileResult>() {
            @Override
            public void onSuccess(UserProfileResult userProfileResult) {
                userProfileListener.onSuccessUserProfile(userProfileResult);
            }

        }, new RetrofitCallback.ErrorListener<UserProfileResult>() {
            @Override
            public void onError(Response<UserProfileResult> response) {
                try {
                    // A failed profile fetch reports the HTTP code and error text unchanged.
                    userProfileListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    userProfileListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Forwards the RegistrationInfo to the service; validation of its fields, if any, is not done
     * here.
     */
    public static void register(RegistrationInfo registrationInfo, final RegisterListener registerListener) {
        GmgAPI.getGMGService().register(registrationInfo).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                registerListener.onSuccessRegister(registerResponse);
            }

        }, new RetrofitCallback.ErrorListener<RegisterResponse>() {
            @Override
            public void onError(Response<RegisterResponse> response) {
                try {
                    // Registration errors keep the server's text, so a caller can show whatever
                    // message the error body contains.
                    registerListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    registerListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Reuses the User type as the request body, as updateEmail and changePassword do; which of its
     * fields the server reads is not set here.
     */
    public static void forgotPassword(User user, final ForgotPasswordListener forgotPasswordListener) {
        GmgAPI.getGMGService().forgotPassword(user).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                forgotPasswordListener.onSuccessForgotPassword(s);
            }

        }, new RetrofitCallback.ErrorListener<String>() {
            @Override
            public void onError(Response<String> response) {
                try {
                    forgotPasswordListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    forgotPasswordListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * ids is final because the success listener captures it and passes the same list reference
     * back. Changes the caller makes to the list after this call will therefore show up in the
     * callback.
     */
    public static void getPdpDetails(final ArrayList<String> ids, final PdpDetailsListener pdpDetailsListener) {
        GmgAPI.getGMGService().getPdpDetails(ids).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<List<PDPDetailsResult>>() {
            @Override
            public void onSuccess(List<PDPDetailsResult> pdpDetailsResults) {
                // Hands both the original ids and the decoded results to the caller, the only
                // success path here that adds data of its own.
                pdpDetailsListener.onSuccessPdpDetails(ids, pdpDetailsResults);
            }

        }, new RetrofitCallback.ErrorListener<List<PDPDetailsResult>>() {
            @Override
            public void onError(Response<List<PDPDetailsResult>> response) {
                try {
                    // Error reporting does not include ids, so a caller with several requests in
                    // flight cannot tell from the APIError which one failed.
                    pdpDetailsListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    pdpDetailsListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * No arguments; the menu returned is whatever the service call yields.
     */
    public static void getMobileMenu(final MobileMenuListener mobileMenuListener) {
        GmgAPI.getGMGService().getMobileMenu().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<List<MenuItem>>() {
            @Override
            public void onSuccess(List<MenuItem> menuItems) {
                mobileMenuListener.onSuccessMobileMenu(menuItems);
            }

        }, new RetrofitCallback.ErrorListener<List<MenuItem>>() {
            @Override
            public void onError(Response<List<MenuItem>> response) {
                try {
                    // Menu errors keep the HTTP code and body text.
                    mobileMenuListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mobileMenuListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * url is passed to the service as is, as with getMyGames, getStates and confirmOrder; how it
     * becomes a request depends on GmgAPI's declaration.
     */
    public static void getMobileDynamic(String url, final MobileDynamicListener mobileDynamicListener) {
        GmgAPI.getGMGService().getMobileDynamic(url).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<List<MobileProduct>>() {
            @Override
            public void onSuccess(List<MobileProduct> mobileProducts) {
                mobileDynamicListener.onSuccessMobileDynamic(mobileProducts);
            }

        }, new RetrofitCallback.ErrorListener<List<MobileProduct>>() {
            @Override
            public void onError(Response<List<MobileProduct>> response) {
                try {
                    // Dynamic content errors use the standard mapping.
                    mobileDynamicListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mobileDynamicListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Wraps the query in a SearchTerm bean that the caller builds; this method adds nothing to it.
     */
    public static void searchResult(SearchTerm searchTerm, final SearchResultListener searchResultListener) {
        GmgAPI.getGMGService().searchResult(searchTerm).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<SearchResult>() {
            @Override
            public void onSuccess(SearchResult searchResult) {
                searchResultListener.onSuccessSearchResult(searchResult);
            }

        }, new RetrofitCallback.ErrorListener<SearchResult>() {
            @Override
            public void onError(Response<SearchResult> response) {
                try {
                    // Search errors arrive with the code and raw body.
                    searchResultListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    searchResultListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * No arguments; the whole list is delivered in one callback.
     */
    public static void getMobile(final MobileListener mobileListener) {
        GmgAPI.getGMGService().getMobile().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<List<MobileResponse>>() {
            @Override
            public void onSuccess(List<MobileResponse> mobileResponse) {
                mobileListener.onSuccessMobile(mobileResponse);
            }

        }, new RetrofitCallback.ErrorListener<List<MobileResponse>>() {
            @Override
            public void onError(Response<List<MobileResponse>> response) {
                try {
                    // Standard mapping: code and error text.
                    mobileListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mobileListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * The url chooses what is fetched; this class does not check or change it.
     */
    public static void getMyGames(String url, final MyGamesListener myGamesListener) {
        GmgAPI.getGMGService().getMyGames(url).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<MyGames>() {
            @Override
            public void onSuccess(MyGames myGames) {
                myGamesListener.onSuccessMyGames(myGames);
            }

        }, new RetrofitCallback.ErrorListener<MyGames>() {
            @Override
            public void onError(Response<MyGames> response) {
                try {
                    // Errors for the games request keep the HTTP code and body text.
                    myGamesListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    myGamesListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Sends a RedemptionHistory and gets a GiftCardHistory back.
     */
    public static void getRedemptionHistory(RedemptionHistory redemptionHistory, final RedemptionHistoryListener redemptionHistoryListener) {
        GmgAPI.getGMGService().getRedemptionHistory(redemptionHistory).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<GiftCardHistory>() {
            @Override
            public void onSuccess(GiftCardHistory giftCardHistory) {
                redemptionHistoryListener.onSuccessRedemptionHistory(giftCardHistory);
            }

        }, new RetrofitCallback.ErrorListener<GiftCardHistory>() {
            @Override
            public void onError(Response<GiftCardHistory> response) {
                try {
                    // Standard mapping, with no special cases, unlike gift card redemption.
                    redemptionHistoryListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    redemptionHistoryListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * The one method whose error path can end in a success callback. The listener receives a real
     * Credit, a Credit of -1.0 for a 400 or "not found" reply, or an APIError.
     */
    public static void getReedemGiftCard(GiftCardCode giftCardCode, final ReedemGiftCardListener reedemGiftCardListener) {
        GmgAPI.getGMGService().getReedemGiftCard(giftCardCode).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<Credit>() {
            @Override
            public void onSuccess(Credit giftCardCredit) {
                reedemGiftCardListener.onSuccessReedemGiftCard(giftCardCredit);
            }

        }, new RetrofitCallback.ErrorListener<Credit>() {
            @Override
            public void onError(Response<Credit> response) {
                try {
                    // The body is read into a local because it is needed twice below and an OkHttp
                    // ResponseBody is one-shot; a second string() call would not return the text
                    // again.
                    String errorBody = response.errorBody().string();
                    // Goes to onError only when the text lacks the exact, case-sensitive phrase
                    // "not found" and the status is not 400. A 500 with "server error" goes to
                    // onError. A 400 with any text, or a 404 with "code not found", gives
                    // Credit(-1.0) through the success method. A 404 whose body says "Not Found"
                    // does not match and goes to onError.
                    if (!errorBody.contains("not found") && response.code() != 400)
                        reedemGiftCardListener.onError(new APIError(response.code(), errorBody));
                    else
                        reedemGiftCardListener.onSuccessReedemGiftCard(new Credit(-1.0));
                } catch (Exception e) {
                    // Also reached if reading the body throws, before the comparison runs; the
                    // caller then gets a no-argument APIError instead of the -1.0 Credit.
                    e.printStackTrace();
                    reedemGiftCardListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Sends the User carrying the new address; the reply is a plain String.
     */
    public static void updateEmail(User user, final UpdateEmailListener updateEmailListener) {
        GmgAPI.getGMGService().updateEmail(user).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                updateEmailListener.onSuccessUpdateEmail(s);
            }

        }, new RetrofitCallback.ErrorListener<String>() {
            @Override
            public void onError(Response<String> response) {
                try {
                    // The email error's code and text pass through unchanged.
                    updateEmailListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    updateEmailListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * subscribe is forwarded directly, and both true and false report through the same listener
     * methods.
     */
    public static void updateNewsletter(boolean subscribe, final UpdateNewsLetterListener updateNewsLetterListener) {
        GmgAPI.getGMGService().updateNewsletter(subscribe).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                updateNewsLetterListener.onSuccessUpdateNewsLetter(s);
            }

        }, new RetrofitCallback.ErrorListener<String>() {
            @Override
            public void onError(Response<String> response) {
                try {
                    // Newsletter errors use the standard code-plus-text mapping.
                    updateNewsLetterListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    updateNewsLetterListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Takes a User bean as the request; this method checks none of its fields.
     */
    public static void changePassword(User user, final ChangePasswordListener changePasswordListener) {
        GmgAPI.getGMGService().changePassword(user).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                changePasswordListener.onSuccessChangePassword(s);
            }

        }, new RetrofitCallback.ErrorListener<String>() {
            @Override
            public void onError(Response<String> response) {
                try {
                    // Password errors reach the caller with the server's text, as they do
                    // everywhere except gift card redemption.
                    changePasswordListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    changePasswordListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * The response is named updatedBillingAddress to keep it apart from the billingAddress
     * parameter, which the inner class could also see.
     */
    public static void updateBillingAddress(BillingAddress billingAddress, final UpdateBillingAddressListener updateBillingAddressListener) {
        GmgAPI.getGMGService().updateBillingAddress(billingAddress).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<BillingAddress>() {
            @Override
            public void onSuccess(BillingAddress updatedBillingAddress) {
                updateBillingAddressListener.onSuccessUpdateBillingAddress(updatedBillingAddress);
            }

        }, new RetrofitCallback.ErrorListener<BillingAddress>() {
            @Override
            public void onError(Response<BillingAddress> response) {
                try {
                    // A rejected address update reports the HTTP code and the body text.
                    updateBillingAddressListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    updateBillingAddressListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * No arguments; the full country list arrives in one callback.
     */
    public static void getCountries(final CountryListener countryListener) {
        GmgAPI.getGMGService().getCountries().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<List<Country>>() {
            @Override
            public void onSuccess(List<Country> countries) {
                countryListener.onSuccessCountry(countries);
            }

        }, new RetrofitCallback.ErrorListener<List<Country>>() {
            @Override
            public void onError(Response<List<Country>> response) {
                try {
                    // Country errors use the standard mapping.
                    countryListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    countryListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * The url selects which states are fetched; nothing links it to a country here.
     */
    public static void getStates(String url, final StateListener stateListener) {
        GmgAPI.getGMGService().getStates(url).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<List<State>>() {
            @Override
            public void onSuccess(List<State> states) {
                stateListener.onSuccessStates(states);
            }

        }, new RetrofitCallback.ErrorListener<List<State>>() {
            @Override
            public void onError(Response<List<State>> response) {
                try {
                    // State lookup errors keep the code and text.
                    stateListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    stateListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Takes only a listener; which order is cancelled is not chosen in this method.
     */
    public static void cancelOrder(final CancelOrderListener cancelOrderListener) {
        GmgAPI.getGMGService().cancelOrder().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<AddToBasketResponse>() {
            @Override
            public void onSuccess(AddToBasketResponse addToBasketResponse) {
                cancelOrderListener.onSuccessCancelOrder(addToBasketResponse);
            }

        }, new RetrofitCallback.ErrorListener<AddToBasketResponse>() {
            @Override
            public void onError(Response<AddToBasketResponse> response) {
                try {
                    // Cancel errors follow the standard mapping.
                    cancelOrderListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelOrderListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * The CatalogId bean is sent as is; the reply describes the basket change.
     */
    public static void addToBasket(CatalogId catalogId, final AddToBasketListener addToBasketListener) {
        GmgAPI.getGMGService().addToBasket(catalogId).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<AddToBasketResponse>() {
            @Override
            public void onSuccess(AddToBasketResponse addToBasketResponse) {
                addToBasketListener.onSuccessAddToBasket(addToBasketResponse);
            }

        }, new RetrofitCallback.ErrorListener<AddToBasketResponse>() {
            @Override
            public void onError(Response<AddToBasketResponse> response) {
                try {
                    // Add-to-basket errors keep the HTTP code and error text for the caller.
                    addToBasketListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    addToBasketListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Sends a CreditForBasket and gets the updated Basket back.
     */
    public static void addCredit(CreditForBasket creditForBasket, final AddCreditListener addCreditListener) {
        GmgAPI.getGMGService().addCredit(creditForBasket).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<Basket>() {
            @Override
            public void onSuccess(Basket basket) {
                addCreditListener.onSuccessAddCredit(basket);
            }

        }, new RetrofitCallback.ErrorListener<Basket>() {
            @Override
            public void onError(Response<Basket> response) {
                try {
                    // Credit errors use the standard mapping.
                    addCreditListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    addCreditListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * No request data; the reply is the Basket after clearing.
     */
    public static void clearCredit(final ClearCreditListener clearCreditListener) {
        GmgAPI.getGMGService().clearCredit().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<Basket>() {
            @Override
            public void onSuccess(Basket basket) {
                clearCreditListener.onSuccessClearCredit(basket);
            }

        }, new RetrofitCallback.ErrorListener<Basket>() {
            @Override
            public void onError(Response<Basket> response) {
                try {
                    // Clearing errors keep the code and text.
                    clearCreditListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    clearCreditListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * No arguments; one PaymentMethodsResult arrives on success.
     */
    public static void getPaymentMethods(final PaymentMethodsListener paymentMethodsListener) {
        GmgAPI.getGMGService().getPaymentMethods().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<PaymentMethodsResult>() {
            @Override
            public void onSuccess(PaymentMethodsResult paymentMethodsResult) {
                paymentMethodsListener.onSuccessPaymentMethods(paymentMethodsResult);
            }

        }, new RetrofitCallback.ErrorListener<PaymentMethodsResult>() {
            @Override
            public void onError(Response<PaymentMethodsResult> response) {
                try {
                    // Standard mapping of the code and error body.
                    paymentMethodsListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    paymentMethodsListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Takes no request body; the ProceedPayment reply is passed on unchanged.
     */
    public static void proceedToPayment(final ProceedPaymentListener proceedPaymentListener) {
        GmgAPI.getGMGService().proceedToPayment().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<ProceedPayment>() {
            @Override
            public void onSuccess(ProceedPayment proceedPayment) {
                proceedPaymentListener.onSuccessProceedPayment(proceedPayment);
            }

        }, new RetrofitCallback.ErrorListener<ProceedPayment>() {
            @Override
            public void onError(Response<ProceedPayment> response) {
                try {
                    // Payment errors keep the HTTP code and text.
                    proceedPaymentListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    proceedPaymentListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * url is passed to the service unchecked; the 40 given to RetrofitCallback below applies
     * to this call alone.
     */
    public static void confirmOrder(String url, final ConfirmOrderListener confirmOrderListener) {
        // Uses the RetrofitCallback constructor that takes an int before the two listeners; every
        // other method here uses the two-listener form.
        GmgAPI.getGMGService().confirmOrder(url).enqueue(new RetrofitCallback<>(40, new RetrofitCallback.SuccessListener<OrderDetails>() {
            @Override
            public void onSuccess(OrderDetails orderDetails) {
                confirmOrderListener.onSuccessConfirmOrder(orderDetails);
            }
        }, new RetrofitCallback.ErrorListener<OrderDetails>() {
            @Override
            public void onError(Response<OrderDetails> response) {
                try {
                    // Order confirmation errors use the same code-plus-text mapping as the other
                    // calls.
                    confirmOrderListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    confirmOrderListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * The listener receives a RedirectUrl, not order details. OrderDetails come only from
     * confirmOrder, which takes the order's URL.
     */
    public static void placeOrder(PlaceOrder placeOrder, final PlaceOrderListener placeOrderListener) {
        // Sends the caller's PlaceOrder bean unchanged.
        GmgAPI.getGMGService().placeOrder(placeOrder).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<RedirectUrl>() {
            @Override
            public void onSuccess(RedirectUrl redirectUrl) {
                placeOrderListener.onSuccessPlaceOrder(redirectUrl);
            }

        }, new RetrofitCallback.ErrorListener<RedirectUrl>() {
            @Override
            public void onError(Response<RedirectUrl> response) {
                try {
                    // Place-order errors follow the standard mapping.
                    placeOrderListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    placeOrderListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * heartbeatListener may be null. Every use below is guarded, so the request is still sent and
     * its result is simply dropped.
     */
    public static void heartbeat(HeartbeatWrapper heartbeatWrapper, final HeartbeatListener heartbeatListener) {
        GmgAPI.getGMGService().heartbeat(heartbeatWrapper).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<HeartbeatResponse>() {
            @Override
            public void onSuccess(HeartbeatResponse heartbeatResponse) {
                // Without this check a null listener would throw inside the callback on every
                // successful heartbeat.
                if (heartbeatListener != null)
                    heartbeatListener.onSuccessHeartbeat(heartbeatResponse);
            }

        }, new RetrofitCallback.ErrorListener<HeartbeatResponse>() {
            @Override
            public void onError(Response<HeartbeatResponse> response) {
                try {
                    // The guard sits inside the try, so with a null listener the error body is
                    // never read.
                    if (heartbeatListener != null)
                        heartbeatListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Checked again because the catch runs for any throw from the try block; with
                    // a null listener only the printed stack trace is left.
                    if (heartbeatListener != null)
                        heartbeatListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Wraps the plain email string in an Email bean before sending, so callers never build the
     * request object.
     */
    public static void resendVerification(String email, final ResendVerificationListener resendVerificationListener) {
        GmgAPI.getGMGService().resendVerification(new Email(email)).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                resendVerificationListener.onSuccessResendVerification(s);
            }

        }, new RetrofitCallback.ErrorListener<String>() {
            @Override
            public void onError(Response<String> response) {
                try {
                    // Verification errors keep the HTTP code and text.
                    resendVerificationListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    resendVerificationListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * No request data is passed; the reply is a String.
     */
    public static void resendGreenGuardCode(final ResendGreenGuardCodeListener resendGreenGuardCodeListener) {
        GmgAPI.getGMGService().resendGreenGuardCode().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                resendGreenGuardCodeListener.onSuccessResendGreenGuardCode(s);
            }

        }, new RetrofitCallback.ErrorListener<String>() {
            @Override
            public void onError(Response<String> response) {
                try {
                    // Standard mapping of the code and text.
                    resendGreenGuardCodeListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    resendGreenGuardCodeListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Sends XboxTokenDetails; the token comes back as the raw String body.
     */
    public static void xboxStoreToken(XboxTokenDetails xboxTokenDetails, final XboxStoreTokenListener xboxStoreTokenListener) {
        GmgAPI.getGMGService().xboxStoreToken(xboxTokenDetails).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                xboxStoreTokenListener.onSuccessXboxStoreToken(s);
            }

        }, new RetrofitCallback.ErrorListener<String>() {
            @Override
            public void onError(Response<String> response) {
                try {
                    // Token errors keep the code and error text.
                    xboxStoreTokenListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    xboxStoreTokenListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * value is forwarded to the service; its format is not checked here.
     */
    public static void getGiftCardDetails(String value, final GiftCardDetailsListener giftCardDetailsListener) {
        GmgAPI.getGMGService().getGiftCardDetails(value).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<GiftCardDetails>() {
            @Override
            public void onSuccess(GiftCardDetails giftCardDetails) {
                giftCardDetailsListener.onSuccessGiftCardDetails(giftCardDetails);
            }

        }, new RetrofitCallback.ErrorListener<GiftCardDetails>() {
            @Override
            public void onError(Response<GiftCardDetails> response) {
                try {
                    // Lookup errors use the standard mapping, with none of the -1.0 handling used
                    // by getReedemGiftCard.
                    giftCardDetailsListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    giftCardDetailsListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Sends a GameGiftCode and delivers the GameGiftRedeem reply.
     */
    public static void giftCardRedeem(GameGiftCode gameGiftCode, final GiftCardRedeemListener giftCardRedeemListener) {
        GmgAPI.getGMGService().giftCardRedeem(gameGiftCode).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<GameGiftRedeem>() {
            @Override
            public void onSuccess(GameGiftRedeem gameGiftRedeem) {
                giftCardRedeemListener.onSuccessGiftCardRedeem(gameGiftRedeem);
            }

        }, new RetrofitCallback.ErrorListener<GameGiftRedeem>() {
            @Override
            public void onError(Response<GameGiftRedeem> response) {
                try {
                    // Redeem errors reach onError directly, unlike getReedemGiftCard, which turns
                    // some of them into a success.
                    giftCardRedeemListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    giftCardRedeemListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * No arguments; the SecretVouchers body is passed on unchanged.
     */
    public static void getSecretVouchers(final SecretVoucherListener secretVoucherListener) {
        GmgAPI.getGMGService().getSecretVouchers().enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<SecretVouchers>() {
            @Override
            public void onSuccess(SecretVouchers secretVouchers) {
                secretVoucherListener.onSuccessSecretVoucher(secretVouchers);
            }

        }, new RetrofitCallback.ErrorListener<SecretVouchers>() {
            @Override
            public void onError(Response<SecretVouchers> response) {
                try {
                    // Voucher errors keep the HTTP code and text.
                    secretVoucherListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    secretVoucherListener.onError(new APIError());
                }
            }
        }));
    }

    /**
     * Sends the RedeemSecretCode as given and returns the ActivationResponse through the listener.
     */
    public static void redeemGameCode(RedeemSecretCode redeemSecretCode, final RedeemGameCodeListener redeemGameCodeListener) {
        GmgAPI.getGMGService().redeemGameCode(redeemSecretCode).enqueue(new RetrofitCallback<>(new RetrofitCallback.SuccessListener<ActivationResponse>() {
            @Override
            public void onSuccess(ActivationResponse activationResponse) {
                redeemGameCodeListener.onSuccessRedeemGameCode(activationResponse);
            }

        }, new RetrofitCallback.ErrorListener<ActivationResponse>() {
            @Override
            public void onError(Response<ActivationResponse> response) {
                try {
                    // Activation errors use the standard mapping of the code and body text.
                    redeemGameCodeListener.onError(new APIError(response.code(), response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    redeemGameCodeListener.onError(new APIError());
                }
            }
        }));
    }

}
