/*
 * Shows a localized "rate this app" dialog. The constructor opens a private SharedPreferences file
 * and keeps it, with the activity, in two final public fields; nothing in this class reads those
 * prefs. showRateDialog picks five strings by the device's current language code, then builds and
 * shows an AlertDialog whose three buttons each get a RateClickListener carrying this instance and
 * a distinct int.
 */
package app.portrait;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pellania.portraitmode.R;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final and set only in the constructor, so one instance stays bound to one
 * activity for its whole life.
 */
public final class AppRater {
    public final AppCompatActivity activity;
    public final SharedPreferences prefs;

    /**
     * The activity must be non-null, otherwise the Kotlin intrinsic check throws before any field
     * is set.
     */
    public AppRater(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Renaming the file would leave anything stored under the old name unread.
        SharedPreferences prefs = activity.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
        // Fails fast if the platform returns null, so prefs is never left null.
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        this.prefs = prefs;
    }

    /**
     * Nothing here checks the stored prefs before showing, so each call builds and shows a new
     * dialog; callers decide when it is due.
     */
    public final void showRateDialog() {
        String[] textArray;

        // The language is read from Locale.getDefault() on every call and never cached, so a
        // change of locale at runtime applies to the next dialog.
        String language = Locale.getDefault().getLanguage();

        // Every branch fills the same five slots in the same order, and the builder below reads
        // indices 0 through 4. A new language must keep at least five entries in that order, or
        // indexing throws ArrayIndexOutOfBoundsException, or texts land on the wrong buttons.
        switch (language) {
            case "pt":
                textArray = new String[]{"Avaliar a aplicação", "Gosta da aplicação? Então não se importaria de a avaliar? Não demora mais do que um minuto. Obrigado pelo seu apoio!", "Avaliar agora", "Mais tarde", "Não, Obrigado"};
                break;
            case "de":
                textArray = new String[]{"Bewerte diese App", "Falls dir diese App gefällt, könntest du dir bitte einen Moment Zeit nehmen, sie zu bewerten? Es dauert nicht länger als eine Minute. Vielen Dank für deine Unterstützung!", "Jetzt bewerten", "Später erinnern", "Nein, danke"};
                break;
            case "fr":
                textArray = new String[]{"Evaluation de l'application", "Vous aimez notre application, voulez-vous prendre un moment pour l'évaluer ? Cela ne vous prendra pas plus d'une minute. Merci de votre soutien !", "Évaluer maintenant", "Me rappeler plus tard", "Non, merci"};
                break;
            case "fa":
                textArray = new String[]{"به اپ امتياز دهيد", "اگر از استفاده اين اپ لذت مي بريد درصورت امكان به ما امتياز دهيد . بيشتر از چند دقيقه زمان نمي برد. ممنون از حمات شما.", "الان امتياز مي دهم", "بعدا ياد آوري كن", "نه ممنون"};
                break;
            case "ru":
                textArray = new String[]{"Оцените это приложение", "Если вам нравится это приложение не забудьте оценить его в Google Play, это потребует не более минуты вашего времени. Спасибо за вашу поддержку!", "Оценить сейчас", "Напомнить позже", "Нет, спасибо"};
                break;
            case "es":
                textArray = new String[]{"Valorar la aplicación", "Si te ha gustado la aplicación, ¿te importaría valorarla? No te llevará más de un minuto. ¡Gracias por tu apoyo!", "Valorar ahora", "Recuérdamelo más tarde", "¡No, gracias!"};
                break;
            case "it":
                textArray = new String[]{"Vota quest'app", "Se ti piace usare quest'app, ti dispiacerebbe trovare un momento per votarla? Non richiede più di un minuto. Grazie per il tuo supporto!", "Votala adesso", "Ricordamelo più tardi", "No, Grazie"};
                break;
            case "tr":
                textArray = new String[]{"Bu uygulamaya puan verin", "Eğer bu uygulamayı beğendiyseniz birkaç dakikanızı ayırarak puan verir miydiniz? Bir dakikadan fazla sürmeyecek. Desteğiniz için teşekkür ederiz!", "Puan ver", "Belki daha sonra", "Hayır"};
                break;
            case "eu":
                textArray = new String[]{"Puntuatu app hau", "App hau gustoko baduzu, tartetxo batean puntuatu nahiko zenuke? Minutu batean baino azkarrago egiten da. Eskerrik asko zure laguntzagatik!", "Puntuatu orain", "Galdetu geroago", "Ez, eskerrik asko"};
                break;
            case "uk":
                textArray = new String[]{"Оцініть цей додаток", "Якщо вам подобається цей додаток - не забудьте оцінити його у Google Play, це займе лише хвилину вашого часу. Дякуємо за вашу підтримку!", "Оцінити зараз", "Нагадати пізніше", "Ні, дякую"};
                break;
            case "zh":
                textArray = new String[]{"給五顆星評價的鼓勵？", "如果你喜歡這個 App，希望你能給予五顆星的評價，讓更多人下載使用它！", "給五顆星", "稍候提醒我", "不，謝謝"};
                break;
            case "ja":
                textArray = new String[]{"アプリの評価", "このアプリをお使い頂き大変ありがとうございます。もしよろしければ1分程で済みますので、このアプリの評価をお願いします。ご協力感謝いたします！", "今すぐ評価する", "後でする", "いえ、結構です"};
                break;
            case "ko":
                textArray = new String[]{"앱의 평가", "이 응용 프로그램을 사용하셔야 대단히 감사합니다. 만약 괜찮 으시면 1 분 정도로 끝나기 때문에이 응용 프로그램의 평가를 부탁드립니다. 도와 주셔서 감사합니다!", "지금 평가", "나중에하는", "아니, 괜찮아요"};
                break;
            case "vi":
                textArray = new String[]{"Đánh giá ứng dụng",
                        "Nếu bạn thích ứng dụng này, bạn có thể vui lòng bỏ ra chút ít thời gian để đánh giá nó? Bạn sẽ chỉ mất khoảng 1 phút để thực hiện. Cảm ơn vì đã ủng hộ!",
                        "Đánh giá ngay", "Nhắc lại sau", "Không, cảm ơn"};
                break;
            case "pl":
                textArray = new String[]{"Oceń aplikację", "Jeśli podoba Ci ta się aplikacja, to czy poświęcisz chwilę, aby ją ocenić? Nie zajmie Ci to dłużej niż minutę. Dziękujemy za Twoje wsparcie!", "Oceń teraz", "Przypomnij mi później", "Nie, dziękuję"};
                break;
            case "cs":
                textArray = new String[]{"Ohodnotit aplikaci", "Pokud se Vám aplikace líbí, rádi bychom Vás poprosili o její ohodnocení. Nezabere to více než minutu. Děkujeme za Vaši podporu!", "Ohodnotit nyní", "Později", "Ne, díky"};
                break;
            case "iw":
                textArray = new String[]{"דרגי את האפלקציה", "אם את נהנית מהשימוש באפליקציה, מה דעתך לדרג אותה? זה לא ייקח יותר מדקה. תודה על התמיכה!", "דרגי כעת", "אחר כך", "לא תודה"};
                break;
            // Only exact matches on the listed codes are localized; any other code, such as "nl"
            // or "he", falls through to this English set.
            default:
                textArray = new String[]{"Rate this app", "If you enjoy playing this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!", "Rate It Now", "Remind Me Later", "No, Thanks"};
        }

        // second argument is the dialog theme resource
        // title, message, then the three button texts with their listeners
        // The int argument is all that tells the three listeners apart, so it must stay paired
        // with the button text set beside it.
        new AlertDialog.Builder(activity, R.style.RateDialogTheme)
                .setTitle(textArray[0])
                .setMessage(textArray[1])
                .setPositiveButton(textArray[2], new RateClickListener(this, 0))
                .setNegativeButton(textArray[3], new RateClickListener(this, 1))
                .setNeutralButton(textArray[4], new RateClickListener(this, 2))
                // The dialog is built and shown; the listeners write the prefs.
                .show();
    }

}
