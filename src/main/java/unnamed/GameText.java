/*
 * Holds the game's Vietnamese text as public static final arrays: weapon names, credit rows, shop
 * item names and descriptions, two scripted dialogue tables and tutorial help lines. No keys are
 * attached, so an entry can only be picked by its position. Inserting, removing or reordering an
 * entry shifts what every later index refers to. The arrays are built once when the class loads,
 * and final fixes only each array reference, so any code can still overwrite individual elements.
 */
package unnamed;

/**
 * Adds only static tables; nothing inherited from BaseText is overridden or referenced in this
 * body.
 */
public class GameText extends BaseText {

    /**
     * Four entries, valid indices 0 to 3; an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] weaponNames = {
        "Tù và", "Đồng hồ", "Huy chương", "Súng lazer"
    };

    /**
     * Each row is a two-element pair, with the heading at index 0 and its value at index 1, and
     * the six rows are kept in array order. Code reading a row can rely on exactly two elements,
     * so adding a third column to one row alone would break that shape.
     */
    public static final String[][] credits = {
        {"Quận 8", "2011 Example Studio"},
        {"Thông tin và hỗ trợ", "http://support.example"},
        {"Kịch Bản Và Âm Thanh", "Phạm Bảo An"},
        {"Lập Trình", "Trần Gia Huy"},
        {"Đồ Họa", "Đỗ Minh Khôi"},
        {"Kiểm Định", "Võ Đức Tài"}};

    /**
     * Three descriptions whose order matches itemKinds: the first restores full health (medical
     * bag), the second fills 2 energy bars (ginseng) and the third restores 50% health plus 1 bar
     * (medicine). Each note says one purchase gives 3 of the item. The helpTexts table sets the
     * cap at 3 bars and needs 1 bar for the special move and 3 to transform. So the medicine alone
     * enables one special move, while the ginseng's 2 bars still fall one short of a
     * transformation.
     */
    public static final String[] itemDescriptions = {
        "  Phục hồi 100% sinh lực. Một lần mua được 3 cái.",
        "  Tăng đầy 2 cột nội lực. Một lần mua được 3 cái.",
        "  Phục hồi 50% sinh lực và tăng đầy 1 cột nội lực. Một lần mua được 3 cái."
    };

    /**
     * Indexed in parallel with itemDescriptions, so both arrays must gain or lose entries
     * together. Every string starts with two spaces, and the third ends with a trailing space;
     * these are part of the stored text and show up wherever it is drawn.
     */
    public static final String[] itemKinds = {
        "  Túi y tế",
        "  Nhân sâm",
        "  Thuốc "
    };

    /**
     * Seventeen scenes, each an array of lines kept in spoken order. The integer on each line
     * stays the same for every line one character speaks: 8 marks the lead throughout this table,
     * while recurring opponents carry their own numbers, such as 12, 16 or 23. A sentence too long
     * for one entry is split across two consecutive lines, with "..." ending the first part and
     * opening the second, as in the first scene. Splitting or reordering such a pair breaks the
     * sentence.
     */
    public static final DialogueLine[][] dialogueTexts = {
        {new DialogueLine(19, "Theo tôi biết thì những kẻ truy sát chúng ta..."),
            new DialogueLine(19, "... đều do Út Mập phái đến."),
            new DialogueLine(8, "Chúng ta không thù oán với hắn."),
            new DialogueLine(8, "sao hắn phái người đến truy sát chúng ta?"),
            new DialogueLine(19, "Việc này thì không rõ, có thể có kẻ giật dây."),
            new DialogueLine(8, "Phải tìm hắn để hỏi cho rõ.")},
        {new DialogueLine(12, "Đến đây tìm ta, ngươi cũng can đảm lắm."),
            new DialogueLine(8, "Út mập, ngươi truy sát bọn ta vì lý do gì?"),
            new DialogueLine(12, "Ngươi không cần phải biết điều đó, chuẩn bị chết đi!")},
        {new DialogueLine(8, "Ai sai bọn mày đến đây?"),
            new DialogueLine(26, "Trâu điên bảo tôi đến. "),
            new DialogueLine(8, " Hắn ở đâu !?"),
            new DialogueLine(26, "Cô có thể tìm hắn ở phía trước."),
            new DialogueLine(8, "Biến đi! Đừng để ta gặp lại.")},
        {new DialogueLine(16, "Hừ! Chỉ một con bé mà cũng lo không xong."),
            new DialogueLine(8, "Ngươi là Trâu điên?!"),
            new DialogueLine(16, "Đúng, ta đến để lấy mạng bọn ngươi!")},
        {new DialogueLine(19, "Trúc Anh! Cô có sao không?"),
            new DialogueLine(8, "Tôi không sao."),
            new DialogueLine(8, "Trâu điên đã bị sát hại,"),
            new DialogueLine(19, "không biết kẻ nào đứng sau chuyện này."),
            new DialogueLine(8, "Có thể mọi chuyện liên quan đến tổ chức MicroGears."),
            new DialogueLine(19, "MicroGears !?!?"),
            new DialogueLine(8, "Ừm, tổ chức ngầm MicroGears vẫn thường sử dụng ..."),
            new DialogueLine(8, "... loại sát thủ này để thủ tiêu những kẻ chống đối."),
            new DialogueLine(19, "Phải tìm chúng để sớm kết thúc mọi chuyện."),
            new DialogueLine(8, "Tổ chức này có thể lực rất lớn."),
            new DialogueLine(8, "chúng ta khó mà thể tiếp cận. "),
            new DialogueLine(19, "Có lẽ phải mạo hiểm một phen."),
            new DialogueLine(8, "Nếu vậy tôi sẽ trà trộn vào tổ chức MicroGears."),
            new DialogueLine(8, "anh hãy đến khu thương mại đợi tôi.")},
        {new DialogueLine(8, "Không ngờ ngươi lại xuất hiện ở nơi này!"),
            new DialogueLine(22, "Ta cảnh cáo lần cuối!"),
            new DialogueLine(22, "Nếu còn nhúng vào chuyện của bọn ta ..."),
            new DialogueLine(22, "... ngươi sẽ phải chết!"),
            new DialogueLine(8, "Hãy đợi đấy! ta sẽ phá kế hoạch điên rồ của các ngươi ..."),
            new DialogueLine(8, "... bằng mọi giá."), new DialogueLine(22, " Hahaha! Hahaha!")},
        {new DialogueLine(8, "Hừ, ta không thích bọn ninja chút nào!"),
            new DialogueLine(15, "Những kẻ phản bội tổ chức đều phải chết!")},
        {new DialogueLine(23, "Haha! Ngươi chỉ là con chuột thí nghiệm thôi!")},
        {new DialogueLine(8, "Long !!!"),
            new DialogueLine(23, "Đúng lúc lắm! "),
            new DialogueLine(28, "Grr...grr...grr.."),
            new DialogueLine(23, "Bắt nó cho ta."),
            new DialogueLine(28, "Tuân...lệnh...")},
        {new DialogueLine(8, "Anh có ổn không?"),
            new DialogueLine(19, "Đầu tôi hơi đau một chút."),
            new DialogueLine(19, "Thì ra bọn chúng sử dụng tôi để thử nghiệm PowerGear!"),
            new DialogueLine(8, "Ừm, sức mạnh của anh ..."),
            new DialogueLine(8, "... là do ảnh hưởng của PowerGear"),
            new DialogueLine(8, "thứ năng lượng có khả năng hủy diệt rất lớn."),
            new DialogueLine(8, "Nguyên nhân vụ nổ ở quận 8 cũng do PowerGear gây ra."),
            new DialogueLine(19, "Cô đã biết tất cả mọi chuyện ?!"),
            new DialogueLine(19, "Sao không nói cho tôi từ trước."),
            new DialogueLine(8, "Chuyện dài lắm, tôi sẽ kể cho anh nghe sau."),
            new DialogueLine(8, "Bây giờ, phải ngăn cản chúng trước khi quá muộn.")},
        {new DialogueLine(23, "Lại là nó! Thật phiền phức."),
            new DialogueLine(14, "Ông chủ, để cô ta cho tôi!")},
        {new DialogueLine(8, "Ba, hãy dừng mọi chuyện lại đi!"),
            new DialogueLine(23, "Hừ, con xen vào việc của ba quá nhiều rồi đấy!")},
        {new DialogueLine(18, "Tại sao lúc nào con cũng phá hỏng công việc của ba!?"),
            new DialogueLine(8, "Con không muốn thấy ba tiếp tục gây tội ác!"),
            new DialogueLine(18, "Giấc mơ bá chủ của ta sắp thành hiện thực."),
            new DialogueLine(18, "đã đến lúc phải ta hy sinh con rồi!"),
            new DialogueLine(8, "Baaaa....")},
        {new DialogueLine(18, "Ba sẽ cho con thấy sức mạnh thật sự của PowerGear!"),
            new DialogueLine(8, "Ba!!! Đừng tự hại mình nữa.")},
        {new DialogueLine(21, "Tất cả những kẻ cản ta đều phải chết!!"),
            new DialogueLine(8, "Con sẽ tiêu diệt tên ác ma trong người ba.")},
        {new DialogueLine(8, "Baaaaa Ơi!!!."),
            new DialogueLine(19, "Mọi chuyện đã qua rồi, chúng ta nhanh chóng ra khỏi đây mau."),
            new DialogueLine(8, "Hu hu hu hu!!!.")},
        {new DialogueLine(21, "Các ngươi đã phạm sai lầm khi không giết ta."),
            new DialogueLine(21, "Hãy đợi đấy!")}
    };

    /**
     * Holds the same seventeen scenes as dialogueTexts, covering the same story beats at the same
     * indices, but told with 17 in the lead's slot. Scene lengths differ between the two tables
     * (scene 0 has four lines here against six there, and scene 4 has twelve against fourteen). An
     * index shared across the tables therefore only selects the scene; line counts must be read
     * from whichever table is in use.
     */
    public static final DialogueLine[][] alternateDialogueTexts = {
        {new DialogueLine(19, "Long, tôi đã biết tên cầm đầu những kẻ truy sát anh."),
            new DialogueLine(17, "Hắn là ai?"),
            new DialogueLine(19, "Út Mập, đại ca của khu vực này."),
            new DialogueLine(17, "Phải tìm hắn để hỏi cho rõ.")},
        {new DialogueLine(12, "Tự dẫn xác tới, gan mày cũng to lắm!"),
            new DialogueLine(17, "Tao với mày không thù không oán, sao mày truy sát tao?"),
            new DialogueLine(12, "Tao được trả tiền để làm điều đó. Chuẩn bị chết đi!")},
        {new DialogueLine(17, "Ai sai bọn mày đến đây?"),
            new DialogueLine(26, "Tôi không biết, Trâu điên bảo tôi đến. "),
            new DialogueLine(17, "Hắn ở đâu !?"),
            new DialogueLine(26, "Trâu điên đang ở phía trước."),
            new DialogueLine(17, "Nếu ngươi gạt ta thì đừng trách. Biến đi!")},
        {new DialogueLine(16, "Thằng mập vô dụng! chỉ một tên nhóc mà lo không xong."),
            new DialogueLine(17, "Mày là Trâu điên?!"),
            new DialogueLine(16, "Đúng! Tao đến để giải quyết mày."),
            new DialogueLine(16, "Nếu không, tao còn mặt mũi nào ra giang hồ!")},
        {new DialogueLine(19, "Long, anh không sao chứ !?"),
            new DialogueLine(17, "Tôi không sao, nhưng Trâu điên đã bị thủ tiêu."),
            new DialogueLine(19, "Có thể mọi chuyện liên quan đến tổ chức MicroGears."),
            new DialogueLine(17, "MicroGears !?!?"),
            new DialogueLine(19, "Ừm, tổ chức ngầm MicroGears vẫn thường sử dụng ..."),
            new DialogueLine(19, "... loại sát thủ này để thủ tiêu những kẻ chống đối."),
            new DialogueLine(17, "Phải tìm chúng để sớm kết thúc mọi chuyện."),
            new DialogueLine(19, "Thế lực của tổ chức này rất lớn."),
            new DialogueLine(19, "Muốn tiếp cận không phải là chuyện dễ."),
            new DialogueLine(17, "Có lẽ chúng ta phải mạo hiểm một phen."),
            new DialogueLine(19, "Nếu vậy tôi sẽ trà trộn vào tổ chức MicroGears."),
            new DialogueLine(19, "Anh hãy đến khu thương mại đợi tôi.")},
        {new DialogueLine(22, "Muốn đến MicroGears ư?"),
            new DialogueLine(22, "Ngươi chưa đủ bản lĩnh đâu."),
            new DialogueLine(17, "Đủ sức cản ta thì cứ đến đây, đừng nhiều lời!"),
            new DialogueLine(22, "Một kẻ yếu đuối như ngươi, không cần ta phải ra tay.")},
        {new DialogueLine(15, "Tên kia, hãy nạp mạng!!"),
            new DialogueLine(17, "Đến đây, ta không sợ ngươi đâu!")},
        {new DialogueLine(23, "Con xen vào chuyện của ba quá nhiều rồi đấy!")},
        {new DialogueLine(17, "Trúc Anh !!!"),
            new DialogueLine(23, "Ngươi đến thật đúng lúc! "),
            new DialogueLine(28, "Grr...grr...grr.."),
            new DialogueLine(23, "Lấy mạng hắn cho ta. "),
            new DialogueLine(28, "Tuân...lệnh...")},
        {new DialogueLine(17, "Cô có sao không?"),
            new DialogueLine(19, "Không sao, tôi chỉ đau đầu một chút."),
            new DialogueLine(17, "Bọn chúng là ai?"),
            new DialogueLine(19, "Kỳ Anh, trùm tập đoàn MicroGears."),
            new DialogueLine(19, "Kẻ chủ mưu của vụ nổ ở Quận 8..."),
            new DialogueLine(19, "...để thử nghiệm sức mạnh của PowerGear,"),
            new DialogueLine(19, "nhưng ảnh hưởng của nó đã vô tình cho anh sức mạnh."),
            new DialogueLine(17, "Grr...Chúng sẽ phải trả giá vì chuyện này!")},
        {new DialogueLine(14, "Ông chủ, để hắn cho tôi!"),
            new DialogueLine(23, "Giải quyết nhanh rồi về gặp ta. ")},
        {new DialogueLine(17, "Kỳ Anh, hôm nay ngươi sẽ phải đền tội."),
            new DialogueLine(23, "Hahaha! Nếu có bản lĩnh thì cứ đến đây.")},
        {new DialogueLine(18, "Sức mạnh của ngươi ấn tượng đấy!"),
            new DialogueLine(17, "Và ngươi sẽ phải chết vì nó."),
            new DialogueLine(18, "Ta cũng muốn xem ngươi mạnh đến cỡ nào.")},
        {new DialogueLine(21, "Ta sẽ cho ngươi thấy ..."),
            new DialogueLine(21, "... sức mạnh thật sự của PowerGear!!")},
        {new DialogueLine(17, "Hắn..biến hình!!"), new DialogueLine(21, "Ngươi phải chết!!")},
        {new DialogueLine(19, "Baaaaa Ơi!!!"),
            new DialogueLine(17, "Mọi chuyện đã kết thúc, chúng ta hãy ra khỏi đây mau."),
            new DialogueLine(19, "Hu hu hu hu!!!.")},
        {new DialogueLine(21, "Các ngươi đã phạm sai lầm khi không giết ta."),
            new DialogueLine(21, "Hãy đợi đấy! Ta sẽ báo thù. ")}
    };

    /**
     * Eleven entries; index 0 is an empty string and the instructions occupy indices 1 to 10 in
     * tutorial order. The steps cover movement (arrows or 2, 4, 6, 8), attacking (centre key or
     * 5), running (double-tap left or right), attacking while running, the health bar, and the
     * three energy bars gained by landing hits. They then cover the special move on # (costs 1
     * bar), transformation on * (needs 3 bars; doubles power, lowers defence), the level timer
     * (running out costs a life) and a final prompt to repeat the tutorial. Shifting an entry
     * would pair each step with the wrong instruction.
     */
    public static final String[] helpTexts = {
        "",
        "Sử dụng các phím mũi tên hoặc các số 2,4,6,8 tương ứng để di chuyển.",
        "Giữ hay nhấn phím giữa hoặc 5 để đánh",
        "Nhấn nhanh liên tục 2 lần phím di chuyển sang trái hoặc phải để chạy",
        "Nhấn phím giữa hoặc 5 để tung đòn đánh trong khi chạy",
        "Đây là thanh sinh lực của bạn, khi bị đánh trúng bạn sẽ bị mất sinh lực.",
        "Đánh trúng kẻ thù bạn sẽ được tăng nội lực, bạn có 3 cột nội lực.",
        "Nhấn phím # để thực hiện tuyệt chiêu khi đủ 1 cột nội lực.",
        "Nhấn phím * để biến hình khi đủ 3 cột nội lực, khi biến hình sức mạnh tăng gấp đôi nhưng khả năng phòng thủ giảm đi.",
        "Đây là thời gian của 1 màn chơi, nếu hết thời gian bạn sẽ bị mất 1 mạng.",
        "Nhấn Lặp Lại để được hướng dẫn lại."
    };
}
