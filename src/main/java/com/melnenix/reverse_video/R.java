package com.melnenix.reverse_video;

public final class R {

  private R() {}

  public static final class anim {
    public static int fade_in = 2130771996;

    private anim() {}
  }

  public static final class array {
    public static int compression_levels_1 = 2130903040;

    private array() {}
  }

  public static final class attr {
    public static int borderWidth = 2130968704;

    public static int cornerRadius = 2130968928;

    public static int strokeColor = 2130969667;

    public static int strokeWidth = 2130969668;

    private attr() {}
  }

  public static final class color {
    public static int background_light = 2131099679;

    public static int black = 2131099682;

    public static int card_background = 2131099697;

    public static int light_pink = 2131099771;

    public static int primary_color = 2131100429;

    public static int primary_text = 2131100434;

    public static int purple_200 = 2131100439;

    public static int purple_500 = 2131100440;

    public static int purple_700 = 2131100441;

    public static int question_text = 2131100442;

    public static int secondary_color = 2131100445;

    public static int teal_200 = 2131100456;

    public static int teal_700 = 2131100457;

    public static int white = 2131100487;

    private color() {}
  }

  public static final class drawable {
    public static int add = 2131230840;

    public static int add_circle = 2131230841;

    public static int aspect_ratio_selector = 2131230845;

    public static int audio = 2131230846;

    public static int audio_dark = 2131230847;

    public static int audiotrack = 2131230848;

    public static int baseline_arrow_back_24 = 2131230851;

    public static int baseline_keyboard_arrow_left_24 = 2131230852;

    public static int baseline_keyboard_arrow_right_24 = 2131230853;

    public static int bg_blue = 2131230854;

    public static int bg_blue_gray = 2131230855;

    public static int bg_brown_dark = 2131230856;

    public static int bg_cyan = 2131230857;

    public static int bg_dark = 2131230858;

    public static int bg_gradient = 2131230859;

    public static int bg_gradient_2 = 2131230860;

    public static int bg_gradient_3 = 2131230861;

    public static int bg_green = 2131230862;

    public static int bg_maroon = 2131230863;

    public static int bg_purple = 2131230864;

    public static int bg_toolbox = 2131230865;

    public static int bg_yellow_dark = 2131230866;

    public static int black_theme = 2131230867;

    public static int brown_theme = 2131230868;

    public static int button_gradient = 2131230877;

    public static int circle = 2131230878;

    public static int close = 2131230879;

    public static int copy_message = 2131230899;

    public static int couple = 2131230900;

    public static int date_time = 2131230901;

    public static int default_ = 2131230902;

    public static int default_img = 2131230903;

    public static int edit = 2131230909;

    public static int filter = 2131230989;

    public static int flower1 = 2131230990;

    public static int flower_1 = 2131230991;

    public static int flower_2 = 2131230992;

    public static int flower_light = 2131230993;

    public static int flower_light_1 = 2131230994;

    public static int gradient_bg1 = 2131230997;

    public static int grey_theme = 2131230998;

    public static int ic_compress = 2131231008;

    public static int ic_exit = 2131231009;

    public static int ic_heart_small = 2131231010;

    public static int ic_launcher_background = 2131231012;

    public static int ic_launcher_foreground = 2131231013;

    public static int ic_theme = 2131231024;

    public static int ic_video = 2131231025;

    public static int icon = 2131231026;

    public static int image = 2131231027;

    public static int location = 2131231029;

    public static int love_background = 2131231030;

    public static int merge = 2131231052;

    public static int old_man = 2131231106;

    public static int oluman = 2131231107;

    public static int open = 2131231108;

    public static int option_background = 2131231109;

    public static int orange_theme = 2131231110;

    public static int pause = 2131231111;

    public static int pdf = 2131231112;

    public static int pdf_ = 2131231113;

    public static int phone = 2131231114;

    public static int pink_theme = 2131231115;

    public static int play = 2131231116;

    public static int quote_card_gradient = 2131231117;

    public static int quote_card_gradient_blue = 2131231118;

    public static int quote_card_gradient_purple = 2131231119;

    public static int resize = 2131231120;

    public static int rewind = 2131231121;

    public static int rounded_corners = 2131231122;

    public static int save = 2131231123;

    public static int selected_ratio_background = 2131231124;

    public static int share = 2131231125;

    public static int spinner_speed = 2131231126;

    public static int texts = 2131231128;

    public static int theme_default = 2131231129;

    public static int theme_green = 2131231130;

    public static int yellow_theme = 2131231152;

    private drawable() {}
  }

  public static final class font {
    public static int alcantera = 2131296256;

    public static int anton = 2131296257;

    public static int bangers = 2131296258;

    public static int berkshire = 2131296259;

    public static int cardo = 2131296260;

    public static int cinzel = 2131296261;

    public static int greatvibes = 2131296262;

    public static int josefin = 2131296263;

    public static int monoton = 2131296264;

    public static int poppins = 2131296265;

    public static int ubuntu = 2131296267;

    private font() {}
  }

  public static final class id {
    public static int action_save = 2131361861;

    public static int backButton = 2131361887;

    public static int backText = 2131361888;

    public static int btnChangeColor = 2131361906;

    public static int btnViewCompressed = 2131361907;

    public static int cardPickVideo = 2131361913;

    public static int compressionLevelSpinner = 2131361935;

    public static int emptyTextView = 2131361994;

    public static int fileDateTextView = 2131362055;

    public static int fileNameTextView = 2131362056;

    public static int fileSizeTextView = 2131362057;

    public static int originalFileSize = 2131362240;

    public static int playerView = 2131362256;

    public static int player_view = 2131362257;

    public static int progressText = 2131362262;

    public static int progress_bar = 2131362263;

    public static int progress_round = 2131362266;

    public static int recyclerView = 2131362270;

    public static int selectedVideoPath = 2131362305;

    public static int selectedVideoThumbnail = 2131362306;

    public static int splash_logo = 2131362327;

    public static int statusText = 2131362347;

    public static int thumbnailImageView = 2131362389;

    public static int titleText = 2131362393;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131558428;

    public static int activity_saved_videos = 2131558429;

    public static int activity_splash = 2131558430;

    public static int activity_video_player = 2131558431;

    public static int video_item = 2131558543;

    public static int video_player_dialog = 2131558544;

    private layout() {}
  }

  public static final class menu {
    public static int editor_menu = 2131689472;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_background = 2131755009;

    public static int ic_launcher_foreground = 2131755010;

    public static int ic_launcher_monochrome = 2131755011;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131951645;

    public static int app_open_id = 2131951646;

    public static int app_open_id_test = 2131951647;

    public static int apply_filter = 2131951649;

    public static int audio_saved = 2131951650;

    public static int back = 2131951651;

    public static int error_could_not_access_video_file = 2131951695;

    public static int error_could_not_create_output_file = 2131951696;

    public static int error_could_not_create_temporary_output_file = 2131951697;

    public static int error_input_file_does_not_exist = 2131951703;

    public static int error_saving_reversed_video = 2131951704;

    public static int filter_applied_successful = 2131951765;

    public static int filter_applied_successful_size = 2131951766;

    public static int filter_failed = 2131951767;

    public static int filter_failed_error_saving_file = 2131951768;

    public static int finalizing_preview = 2131951769;

    public static int finalizing_reversed_video = 2131951770;

    public static int finalizing_saved_video = 2131951771;

    public static int interstitial_id = 2131951777;

    public static int interstitial_id_test = 2131951778;

    public static int no_black_and_white_videos_found = 2131951940;

    public static int no_reversed_videos_found = 2131951941;

    public static int no_saved_audio = 2131951942;

    public static int no_video_selected = 2131951943;

    public static int original_size = 2131951957;

    public static int original_size_n_a = 2131951958;

    public static int original_size_unable_to_calculate = 2131951959;

    public static int permission_denied_repeatedly = 2131951966;

    public static int permissions_denied = 2131951967;

    public static int permissions_denied_video_picker = 2131951968;

    public static int permissions_granted = 2131951969;

    public static int pick_video_file = 2131951970;

    public static int preparing_preview = 2131951971;

    public static int preview_failed = 2131951972;

    public static int processing = 2131951973;

    public static int progress = 2131951974;

    public static int rendering = 2131951977;

    public static int reverse_video = 2131951978;

    public static int reversed_video_saved_successfully = 2131951979;

    public static int reversed_video_saved_successfully_size = 2131951980;

    public static int reversing = 2131951981;

    public static int reversing_0 = 2131951982;

    public static int reversing_video = 2131951983;

    public static int save = 2131951991;

    public static int saved_videos = 2131951992;

    public static int saving = 2131951993;

    public static int select_a_new_video_to_process = 2131951998;

    public static int unknown_processing_error = 2131952019;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2132017163;

    private style() {}
  }

  public static final class styleable {
    public static int[] CustomTextView;

    public static int CustomTextView_android_background = 0;

    public static int CustomTextView_cornerRadius = 1;

    public static int CustomTextView_strokeColor = 2;

    public static int CustomTextView_strokeWidth = 3;

    public static int[] MovableImageView;

    public static int MovableImageView_android_background = 0;

    public static int MovableImageView_borderWidth = 1;

    public static int MovableImageView_cornerRadius = 2;

    public static int MovableImageView_strokeColor = 3;

    static {
      CustomTextView =
          new int[] {
              0x010100d4,
              0x7f040160,
              0x7f040443,
              0x7f040444
          };
      MovableImageView =
          new int[] {
              0x010100d4,
              0x7f040080,
              0x7f040160,
              0x7f040443
          };
    }

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    public static int file_paths = 2132148226;

    private xml() {}
  }
}
