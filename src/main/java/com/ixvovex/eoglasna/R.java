package com.ixvovex.eoglasna;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int popup_animation = 2130772016;

        private anim() {
        }
    }

    public static final class color {
        public static int background = 2131034141;
        public static int black = 2131034146;
        public static int dialogshadow = 2131034210;
        public static int edittextdialog = 2131034215;
        public static int hintcolor = 2131034222;
        public static int logintext = 2131034223;
        public static int primarycolor = 2131034888;
        public static int secondarybackground = 2131034895;
        public static int textcolor = 2131034902;
        public static int textcolor2 = 2131034903;
        public static int white = 2131034906;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099792;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow_left = 2131165304;
        public static int copy = 2131165334;
        public static int eye = 2131165340;
        public static int eye_off = 2131165341;
        public static int history_black = 2131165344;
        public static int history_white = 2131165345;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int message_square = 2131165388;
        public static int messageborder = 2131165389;
        public static int plus3 = 2131165441;
        public static int rounded_box_25 = 2131165442;
        public static int rounded_box_35 = 2131165443;
        public static int rounded_button = 2131165444;
        public static int rounded_container = 2131165445;
        public static int rounded_dialog = 2131165446;
        public static int rounded_edit_text_25 = 2131165447;
        public static int rounded_edit_text_25_2 = 2131165448;
        public static int sliders = 2131165449;
        public static int trash = 2131165453;
        public static int user_minus = 2131165454;
        public static int user_x = 2131165455;

        private drawable() {
        }
    }

    public static final class id {
        public static int backArrow = 2131230812;
        public static int buttonJoinGroup = 2131230825;
        public static int code_name = 2131230848;
        public static int copyButton = 2131230859;
        public static int createButton = 2131230863;
        public static int date = 2131230869;
        public static int deleteButton = 2131230875;
        public static int editTextEmailAddress = 2131230905;
        public static int editTextGroupCode = 2131230906;
        public static int editTextPassword = 2131230907;
        public static int floatingActionButton = 2131230933;
        public static int groupNameText = 2131230943;
        public static int groupNameTextView = 2131230944;
        public static int group_name = 2131230946;
        public static int loginButton = 2131230986;
        public static int main = 2131230989;
        public static int mainContainer = 2131230990;
        public static int manageButton = 2131230991;
        public static int message = 2131231017;
        public static int messageButton = 2131231018;
        public static int messageText = 2131231019;
        public static int nav_graph = 2131231054;
        public static int panel_container = 2131231095;
        public static int proLogin = 2131231110;
        public static int removeStudentButton = 2131231116;
        public static int removeStudentButton2 = 2131231117;
        public static int renameButton = 2131231118;
        public static int scrollView = 2131231136;
        public static int sendMessageButton = 2131231151;
        public static int stuLogin = 2131231189;
        public static int studentContainer = 2131231190;
        public static int studentNameTextView = 2131231191;
        public static int textView = 2131231216;
        public static int textViewDisclaimer = 2131231217;
        public static int textViewDisclaimerProfessor = 2131231218;
        public static int textViewLogo = 2131231219;
        public static int textViewPrijava = 2131231220;
        public static int webView = 2131231264;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_principal_panel = 2131427357;
        public static int activity_professor_login = 2131427358;
        public static int activity_professor_panel = 2131427359;
        public static int activity_professor_student_manager = 2131427360;
        public static int activity_student_login = 2131427361;
        public static int activity_student_panel = 2131427362;
        public static int activity_student_pre_login = 2131427363;
        public static int input_group_name = 2131427382;
        public static int input_message = 2131427383;
        public static int panel_layout = 2131427441;
        public static int panel_layoutmessages = 2131427442;
        public static int rename_group = 2131427443;
        public static int student_list_panel = 2131427447;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static int alertdialogemailmessage = 2131820571;
        public static int alertdialogemailtitle = 2131820572;
        public static int alertdialognegative = 2131820573;
        public static int alertdialogopenemail = 2131820574;
        public static int aplikacija_nije_u_funkciji = 2131820576;
        public static int app_name = 2131820577;
        public static int back_arrow = 2131820579;
        public static int ban_student = 2131820580;
        public static int copy_group_code = 2131820616;
        public static int create_group_button = 2131820617;
        public static int default_web_client_id = 2131820618;
        public static int delete_group = 2131820619;
        public static int dialog_greska = 2131820621;
        public static int dialog_grupa_je_preimenovana = 2131820622;
        public static int disclaimerlogin = 2131820623;
        public static int disclaimerloginprofessor = 2131820624;
        public static int dopustenje_za_obavijesti_potrebna = 2131820625;
        public static int eoglasna = 2131820626;
        public static int floating_button = 2131820633;
        public static int gcm_defaultSenderId = 2131820634;
        public static int google_api_key = 2131820635;
        public static int google_app_id = 2131820636;
        public static int google_crash_reporting_api_key = 2131820637;
        public static int google_storage_bucket = 2131820638;
        public static int group_code = 2131820639;
        public static int group_code_filler = 2131820640;
        public static int group_name_filler = 2131820641;
        public static int groupcodecopied = 2131820642;
        public static int ime_grupe_dialog = 2131820645;
        public static int intentemailtitle = 2131820646;
        public static int joingroup = 2131820648;
        public static int kick_student = 2131820649;
        public static int kodgrupehint = 2131820650;
        public static int loginprijava = 2131820651;
        public static int loginprofesori = 2131820652;
        public static int loginucenici = 2131820653;
        public static int manage_students = 2131820670;
        public static int ne_hvala = 2131820757;
        public static int nova_grupa_dialog = 2131820758;
        public static int ova_aplikacija_treba_dopu_tenje_za_obavijesti_kako_bi_funkcionirala_molimo_odobrite_zahtjev_za_dopu_tenje_za_nastavak = 2131820759;
        public static int ovoj_aplikaciji_su_potrebna_dopu_tenja_za_obavijesti_kako_bi_funkcionirala_molimo_vas_da_dopustite_obavijesti = 2131820760;
        public static int panel_for_messages = 2131820761;
        public static int poruka_dialog = 2131820767;
        public static int posalji_poruku_dialog = 2131820768;
        public static int prazanunosedit = 2131820769;
        public static int prihvacam = 2131820770;
        public static int privatnostlink = 2131820771;
        public static int profesor_preimenuj_grupu = 2131820772;
        public static int profesorloginemailhint = 2131820773;
        public static int profesorloginpasswordhint = 2131820774;
        public static int project_id = 2131820775;
        public static int send_message = 2131820780;
        public static int uvjetilink = 2131820784;
        public static int zatvori_aplikaciju = 2131820785;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_eOglasna = 2131886200;
        public static int Theme_eOglasna = 2131886709;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
